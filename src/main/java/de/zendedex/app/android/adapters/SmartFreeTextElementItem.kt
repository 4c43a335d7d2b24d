/*
 * Wraps a smart free-text survey element as a list row with view type 611. Because getValue here
 * returns an empty string, the content check effectively compares only the element.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.SmartFreeTextSurveyElement

class SmartFreeTextElementItem(controller: SurveyValueController, element: SmartFreeTextSurveyElement) :
    AbstractElementItem<SmartFreeTextSurveyElement, String?>(controller, element, 611) {

    /**
     * Returns the same constant on every call and does not read the controller.
     */
    override fun getValue(): String? = ""

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is SmartFreeTextElementItem
            && other.element == element
            && other.getValue() == getValue()
    }
}
