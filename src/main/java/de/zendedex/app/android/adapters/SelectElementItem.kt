/*
 * Wraps a select survey element as list view type 605 and reads its current string list from the
 * controller by element id.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.SelectSurveyElement

// 605 is the view type of select survey elements
class SelectElementItem(controller: SurveyValueController, element: SelectSurveyElement) :
	AbstractElementItem<SelectSurveyElement, List<String>?>(controller, element, 605) {

	override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
		// A row counts as unchanged only if both the element and the controller's current value
		// match.
		return other is SelectElementItem && other.element == element && other.getValue() == getValue()
	}

	override fun getValue(): List<String>? =
		controller.getStringListValue(element.id)
}
