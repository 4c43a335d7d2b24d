/*
 * Wraps a FilledSurvey as a list entry keyed by the survey's id as text.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem
import de.zendedex.app.base.database.model.FilledSurvey

class EmailSurveyItem(val item: FilledSurvey) : GenericAdapter.AbstractListItem(item.id.toString(), 2007) {
	/**
	 * Content matches only when survey title, user and dateTime all equal; other fields are not
	 * compared, so changes there count as unchanged.
	 */
	override fun isContentSame(other: ListItem) = when {
		other is EmailSurveyItem &&
				other.item.survey.title == item.survey.title &&
				item.user == other.item.user &&
				item.dateTime == other.item.dateTime
		-> true
		else -> false
	}
}
