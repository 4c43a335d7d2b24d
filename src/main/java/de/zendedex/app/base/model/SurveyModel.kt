package de.zendedex.app.base.model

/**
 * A questionnaire as listed for selection.
 */
data class Survey(val id: Int, val title: String)
