/*
 * Loads a fixed website page: startUrl returns the subclass's url, so the base fragment loads it
 * directly and never requests a login link.
 */
package de.zendedex.app.android.fragments.web

import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.GeneralRepository

/**
 * A page of the company's website, given by [url].
 */
abstract class OnOfficeWebsiteFragment : GenericWebViewFragment() {

    abstract val url: String?

    val generalRepository: GeneralRepository
        get() = requireContext().getOnOfficeApplication().generalRepository

    override fun startUrl(): String? = url
}
