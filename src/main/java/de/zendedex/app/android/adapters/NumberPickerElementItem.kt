/*
 * List item for a number survey element shown as a picker, passing 606; its value is not stored
 * but read from the controller by element id on each call.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.NumberSurveyElement

open class NumberPickerElementItem(controller: SurveyValueController, element: NumberSurveyElement) :
    AbstractElementItem<NumberSurveyElement, Int?>(
        controller,
        element,
        606
    ) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        // Any other item class, including the slider item, counts as different content.
        return if (other is NumberPickerElementItem) {
            other.element == element && other.getValue() == getValue()
        } else {
            false
        }
    }

    override fun getValue(): Int? {
        return controller.getIntValueFor(element.id)
    }
}
