/*
 * List item for a number survey element shown as a slider, passing 607; getValue asks the
 * controller for the element's int value each time.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.NumberSurveyElement

open class NumberSliderElementItem(controller: SurveyValueController, element: NumberSurveyElement) :
    AbstractElementItem<NumberSurveyElement, Int?>(
        controller,
        element,
        607
    ) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        // Content matches only for another slider item with an equal element and equal current
        // controller value.
        return if (other is NumberSliderElementItem) {
            other.element == element && other.getValue() == getValue()
        } else {
            false
        }
    }

    override fun getValue(): Int? {
        return controller.getIntValueFor(element.id)
    }
}
