/*
 * Models a photo survey element as a list row whose value is read from the controller by element
 * id.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.PhotoSurveyElement

/**
 * Passes 609 as this row's view type.
 */
open class PhotoElementItem(controller: SurveyValueController, element: PhotoSurveyElement) :
    AbstractElementItem<PhotoSurveyElement, List<Int>?>(controller, element, 609) {

    /**
     * Equal only for the same element with an equal value list, both read live from the
     * controller.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return (other is PhotoElementItem && other.element == element && other.getValue() == getValue())
    }

    override fun getValue(): List<Int>? {
        return controller.getIntListValueFor(element.id)
    }
}
