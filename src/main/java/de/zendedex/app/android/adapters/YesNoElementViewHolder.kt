/*
 * Binds a yes/no survey element to two radio buttons. The stored Boolean checks one of them, and a
 * change of the checked button stores whether Yes was chosen.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemSurveyElementYesNoBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.YesNoSurveyElement

class YesNoElementViewHolder(
    controller: SurveyValueController,
    createMode: Boolean,
    private val binding: ItemSurveyElementYesNoBinding
) : ElementViewHolder<Boolean, YesNoSurveyElement, YesNoElementItem>(controller, createMode, binding.root) {

    init {
        // Both buttons are disabled outside createMode, so the answer is read-only there.
        binding.rbYes.isEnabled = createMode
        binding.rbNo.isEnabled = createMode
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (!inBind) {
                // Any checked id other than Yes stores false, including -1 when the group is
                // cleared.
                controller.setValue(element.id, checkedId == binding.rbYes.id)
            }
        }
    }

    override fun onBind() {
        binding.tvTitle.text = element.label
    }

    override fun onMyValueChanged() {
        // A missing value is shown as No, so after binding one button is always checked.
        val value = controller.getBooleanValueFor(element.id) ?: false
        binding.radioGroup.check(if (value) binding.rbYes.id else binding.rbNo.id)
    }
}
