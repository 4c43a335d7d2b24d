/*
 * Survey row for a number on a SeekBar. The bar's progress counts from zero, so every value is
 * shifted by the element's minimum on the way in and out. The label and range are set in onBind,
 * and the bar position is set in onMyValueChanged.
 */
package de.zendedex.app.android.adapters

import android.widget.SeekBar
import de.zendedex.app.android.databinding.ItemSurveyElementNumberSliderBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.NumberSurveyElement

/**
 * The bar runs from the element's minimum to its maximum; moving it stores the value.
 */
class NumberSliderElementViewHolder(
    controller: SurveyValueController,
    createMode: Boolean,
    private val binding: ItemSurveyElementNumberSliderBinding
) : ElementViewHolder<Int?, NumberSurveyElement, NumberSliderElementItem>(controller, createMode, binding.root) {

    init {
        binding.seekBar.isEnabled = createMode
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = (element.min + progress).toString()
                // Only user drags outside binding write back, so moving the bar to the stored
                // value does not store it again.
                if (fromUser && !inBind) {
                    controller.setValue(element.id, element.min + progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun onBind() {
        binding.tvTitle.text = element.label
        binding.tvMin.text = element.min.toString()
        binding.tvMax.text = element.max.toString()
        // Example: min 10 and max 20 give 0..10 steps; a stored 15 sets progress 5, and dragging
        // to 7 stores 17.
        binding.seekBar.max = maxOf(0, element.max - element.min)
    }

    override fun onMyValueChanged() {
        // Without a stored value, the default or min is shown but not stored.
        val value = controller.getIntValueFor(element.id) ?: element.default ?: element.min
        binding.seekBar.progress = (value - element.min).coerceIn(0, binding.seekBar.max)
        binding.tvValue.text = value.toString()
    }
}
