/*
 * Shows one select question of a survey and its chosen answers. A tap opens a chooser, and the
 * pick is stored through the controller. The answer text is rebuilt from the controller's stored
 * list when the value changes.
 */
package de.zendedex.app.android.adapters

import android.view.View
import android.widget.TextView
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemSurveyElementSelectBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.SelectSurveyElement
import de.zendedex.app.base.tools.selectSimple

class SelectElementViewHolder(
    controller: SurveyValueController,
    createMode: Boolean,
    binding: ItemSurveyElementSelectBinding,
) : ElementViewHolder<List<String>?, SelectSurveyElement, SelectElementItem>(
    controller, createMode, binding.root
) {

    private val tvTitle: TextView = binding.tvTitle
    private val tvNoValue: TextView = binding.tvNoValue
    private val tvValue: TextView = binding.tvValue
    private val background: View = binding.background

    init {
        // The chooser gets every offered value with the current ones preselected. It allows
        // several picks only for multi-select elements and hands the chosen list to
        // controller.setValue.
        background.setOnClickListener {
            selectSimple(itemView.context,
                context.getString(R.string.choose_possible_values),
                allValues,
                currentValues,
                element.isMultiSelect,
                { controller.setValue(element.id, it) })
        }
    }

    private val allValues get() = (element as SelectSurveyElement).values

    /**
     * A missing stored list counts as empty, so the no-value label shows.
     */
    private val currentValues get() = controller.getStringListValue(element.id) ?: emptyList()

    override fun onBind() {
        tvTitle.text = element.question
    }

    override fun onMyValueChanged() {
        val currentValues = this.currentValues
        if (currentValues.isEmpty()) {
            tvNoValue.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden label's space in the layout.
            tvValue.visibility = View.INVISIBLE
        } else {
            tvNoValue.visibility = View.INVISIBLE
            tvValue.visibility = View.VISIBLE
            // Stored values a and b show as "a, b".
            tvValue.text = currentValues.joinToString(", ")
        }
    }
}
