/*
 * List row for an open survey, keyed by its id under view type 501.
 */
package de.zendedex.app.android.adapters.survey

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.Survey

class SurveyItem(
    val survey: Survey,
    val subtitle: String?,
    val isEnabled: Boolean,
) : GenericAdapter.AbstractListItem(survey.id.toString(), 501) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        // A change in the subtitle or the enabled flag alone makes the content differ.
        return (other is SurveyItem && other.survey == survey && other.subtitle == subtitle && other.isEnabled == isEnabled)
    }
}
