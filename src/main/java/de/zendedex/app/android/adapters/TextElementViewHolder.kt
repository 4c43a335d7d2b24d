/*
 * Binds a plain text survey element. The label comes from the element and the text from
 * controller.getStringValueFor, and edits made in createMode are stored with controller.setValue
 * under the element id.
 */
package de.zendedex.app.android.adapters

import androidx.core.widget.doAfterTextChanged
import de.zendedex.app.android.databinding.ItemSurveyElementTextBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.TextSurveyElement

class TextElementViewHolder(
    controller: SurveyValueController,
    createMode: Boolean,
    private val binding: ItemSurveyElementTextBinding
) : ElementViewHolder<String?, TextSurveyElement, TextElementItem>(controller, createMode, binding.root) {

    init {
        binding.etValue.isEnabled = createMode
        binding.etValue.doAfterTextChanged {
            if (!inBind) {
                // Unlike the smart text field, a null editable is stored as an empty string.
                // Writes are skipped during binding, so a programmatic setText is not echoed back.
                controller.setValue(element.id, it?.toString() ?: "")
            }
        }
    }

    override fun onBind() {
        binding.tvTitle.text = element.label
    }

    override fun onMyValueChanged() {
        val value = controller.getStringValueFor(element.id) ?: ""
        // The text is replaced only when it differs, so a refresh while typing keeps the cursor.
        if (binding.etValue.text.toString() != value) {
            binding.etValue.setText(value)
        }
    }
}
