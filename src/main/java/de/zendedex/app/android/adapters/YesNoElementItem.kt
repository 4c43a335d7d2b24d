/*
 * Presents a yes/no survey element as a list item whose value is read from the controller by
 * element id, with no stored answer counting as false.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.YesNoSurveyElement

open class YesNoElementItem(controller: SurveyValueController, element: YesNoSurveyElement)
    : AbstractElementItem<YesNoSurveyElement, Boolean>(controller, element, 608) {

    /**
     * Content matches only when the other item is also a yes/no item with an equal element and the
     * same current answer.
     */
    override fun isContentSame(other: GenericAdapter.ListItem)
            = other is YesNoElementItem && other.element == element && other.getValue() == getValue()

    override fun getValue() = controller.getBooleanValueFor(element.id) ?: false
}
