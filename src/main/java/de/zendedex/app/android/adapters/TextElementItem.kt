/*
 * Wraps a text survey element as a row with view type 604, reading its value from the controller.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.TextSurveyElement

class TextElementItem(controller: SurveyValueController, element: TextSurveyElement) :
    AbstractElementItem<TextSurveyElement, String?>(controller, element, 604) {

    /**
     * Looks up the value by element id on every call, so the result can change between calls.
     */
    override fun getValue(): String? = controller.getStringValueFor(element.id)

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is TextElementItem
            && other.element == element
            && other.getValue() == getValue()
    }
}
