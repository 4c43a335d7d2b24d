package de.zendedex.app.android.adapters.email

import com.neovisionaries.i18n.CountryCode

/**
 * One language version of an e-mail template.
 */
data class TemplateLanguages(val id: String, val title: String?, val language: CountryCode)
