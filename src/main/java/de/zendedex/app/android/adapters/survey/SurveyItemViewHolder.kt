/*
 * Binds a survey row: its title, plus a subtitle that is hidden when blank. A disabled survey is
 * drawn at half opacity, with its arrow INVISIBLE so it keeps its space, and clicks on it are
 * ignored. An enabled survey is passed to adapter.onSurveyClicked at click time.
 */
package de.zendedex.app.android.adapters.survey

import android.view.View
import de.zendedex.app.android.databinding.ItemSurveyBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class SurveyItemViewHolder(private val adapter: SurveyAdapter, private val binding: ItemSurveyBinding) :
    GenericViewHolder<SurveyItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            if (mItem.isEnabled) {
                adapter.onSurveyClicked?.invoke(mItem.survey)
            }
        }
    }

    override fun bind(item: SurveyItem) {
        super.bind(item)
        binding.tvTitle.text = item.survey.title
        binding.tvSubtitle.text = item.subtitle
        binding.tvSubtitle.visibility = if (item.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        itemView.alpha = if (item.isEnabled) 1f else 0.5f
        binding.ivArrow.visibility = if (item.isEnabled) View.VISIBLE else View.INVISIBLE
    }
}
