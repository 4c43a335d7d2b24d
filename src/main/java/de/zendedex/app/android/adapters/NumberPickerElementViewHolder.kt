/*
 * Survey row for a whole number. The label is set on bind, and the shown value is set on each
 * value change, with a placeholder while none is stored. In createMode a tap opens a picker
 * dialog, and OK writes the chosen number to the controller.
 */
package de.zendedex.app.android.adapters

import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemSurveyElementNumberPickerBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.NumberSurveyElement

/**
 * Shows the number; a tap opens a picker between the element's minimum and maximum.
 */
class NumberPickerElementViewHolder(
    controller: SurveyValueController,
    createMode: Boolean,
    private val binding: ItemSurveyElementNumberPickerBinding
) : ElementViewHolder<Int?, NumberSurveyElement, NumberPickerElementItem>(controller, createMode, binding.root) {

    init {
        // Without createMode no listener is set, so the row cannot be edited.
        if (createMode) binding.background.setOnClickListener { showPicker() }
    }

    private fun showPicker() {
        val picker = NumberPicker(context)
        picker.minValue = element.min
        // This keeps the range valid when max is below min: min 5 with max 3 gives a picker fixed
        // at 5.
        picker.maxValue = maxOf(element.min, element.max)
        // The picker starts at the stored value, else the default, else min, clamped into range: a
        // stored 12 with range 1..10 opens at 10.
        picker.value = (controller.getIntValueFor(element.id) ?: element.default ?: element.min)
            .coerceIn(picker.minValue, picker.maxValue)
        AlertDialog.Builder(context)
            .setTitle(element.label)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> controller.setValue(element.id, picker.value) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onBind() {
        binding.tvTitle.text = element.label
    }

    override fun onMyValueChanged() {
        val value = controller.getIntValueFor(element.id)
        if (value == null) {
            binding.tvNoValue.visibility = View.VISIBLE
            binding.tvValue.visibility = View.INVISIBLE
        } else {
            binding.tvNoValue.visibility = View.INVISIBLE
            binding.tvValue.visibility = View.VISIBLE
            binding.tvValue.text = value.toString()
        }
    }
}
