/*
 * Survey row that shows only the element's label as a heading. It displays no value, so value
 * changes need no update and createMode makes no difference to it.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemSurveyElementHeaderBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.TopicHeaderSurveyElement

class HeaderElementViewHolder(
    controller: SurveyValueController,
    createMode: Boolean,
    private val binding: ItemSurveyElementHeaderBinding
) : ElementViewHolder<String?, TopicHeaderSurveyElement, HeaderElementItem>(controller, createMode, binding.root) {

    override fun onBind() {
        binding.tvTitle.text = element.label
    }

    override fun onMyValueChanged() {
    }
}
