/*
 * List item for a signature survey element with view type 610. The value is not stored in the
 * item: getValue and the content check read the controller's string for the element id at the time
 * of the call.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.SignatureSurveyElement

/**
 * The value is the stored signature, read from the controller on each call.
 */
class SignatureElementItem(controller: SurveyValueController, element: SignatureSurveyElement) :
    AbstractElementItem<SignatureSurveyElement, String?>(controller, element, 610) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is SignatureElementItem && other.element == element && other.getValue() == getValue()
    }

    override fun getValue(): String? = controller.getStringValueFor(element.id)
}
