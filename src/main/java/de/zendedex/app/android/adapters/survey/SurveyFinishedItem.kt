/*
 * Wraps a filled survey as a list row keyed by its id under view type 502, and two rows match when
 * their surveys are equal.
 */
package de.zendedex.app.android.adapters.survey

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.FilledSurvey

class SurveyFinishedItem(val survey: FilledSurvey) : GenericAdapter.AbstractListItem(survey.id.toString(), 502) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return (other is SurveyFinishedItem && other.survey == survey)
    }
}
