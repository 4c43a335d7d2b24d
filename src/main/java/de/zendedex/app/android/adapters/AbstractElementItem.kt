/*
 * Base for list items that wrap a survey element. The element's id becomes the list id, and the
 * view type comes from the subclass. Subclasses get the controller and define how a value is
 * produced.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.SurveyElement

abstract class AbstractElementItem<T : SurveyElement, U>(
    protected val controller: SurveyValueController,
    val element: T,
    type: Int
) : GenericAdapter.AbstractListItem(element.id, type) {

    /**
     * Each subclass defines how its value of type U is read, since the base class gives no
     * default.
     */
    abstract fun getValue(): U
}
