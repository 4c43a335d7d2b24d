/*
 * Binds a survey element whose text is looked up through the controller by element id, key and the
 * controller's address, estate and appointment ids, and stores user edits back as the element's
 * value. The base ElementViewHolder drives onBind and onMyValueChanged, and the inBind flag keeps
 * text set during binding from being written back.
 */
package de.zendedex.app.android.adapters

import androidx.core.widget.doAfterTextChanged
import de.zendedex.app.android.databinding.ItemSurveyElementSmartfreetextBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.SmartFreeTextSurveyElement

/**
 * Shows the text the backend fills in for the element's key; in creation mode it can be edited.
 */
class SmartFreeTextElementViewHolder(
    controller: SurveyValueController,
    createMode: Boolean,
    private val binding: ItemSurveyElementSmartfreetextBinding
) : ElementViewHolder<String?, SmartFreeTextSurveyElement, SmartFreeTextElementItem>(controller, createMode, binding.root) {

    init {
        // The field takes input only in createMode; otherwise it just displays the looked-up text.
        binding.etValue.isEnabled = createMode
        binding.etValue.doAfterTextChanged {
            // Skipped while inBind is set, so the setText in onMyValueChanged does not echo into
            // the controller.
            if (!inBind) {
                controller.setValue(element.id, it?.toString())
            }
        }
    }

    override fun onBind() {
        binding.tvTitle.text = element.label
    }

    override fun onMyValueChanged() {
        // Missing address, estate or appointment ids are passed as 0, and a null result shows as
        // an empty field.
        val value = controller.getSmartFreeTextValueFor(
            element.id,
            element.key,
            controller.addressId ?: 0,
            controller.estateId ?: 0,
            controller.appointmentId ?: 0
        ) ?: ""
        // Comparing first avoids resetting the text, and with it the cursor, while the user is
        // typing.
        if (binding.etValue.text.toString() != value) {
            binding.etValue.setText(value)
        }
    }
}
