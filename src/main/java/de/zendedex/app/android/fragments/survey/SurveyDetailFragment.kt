/*
 * Holds the argument keys for the survey detail screen and decides from its arguments whether it
 * opens to view or to create.
 */
package de.zendedex.app.android.fragments.survey

import android.os.Bundle

private const val EXTRA_APPOINTMENT_ID = "extra.appointment.id"
private const val EXTRA_SURVEY_ID = "extra.survey.id"
private const val EXTRA_ADDRESS_ID = "extra.address.id"
private const val EXTRA_ESTATE_ID = "extra.estate.id"
private const val EXTRA_PAGE_INDEX = "extra.page.index"

internal const val EXTRA_MODE = "extra.mode"
internal const val EXTRA_MODE_CREATE = "create"
internal const val EXTRA_MODE_VIEW = "view"

/**
 * A null bundle gives false; a bundle with no mode counts as view mode.
 */
internal fun isInViewMode(args: Bundle?): Boolean {
    return args?.getString(EXTRA_MODE, EXTRA_MODE_VIEW) == EXTRA_MODE_VIEW
}
