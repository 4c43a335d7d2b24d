/*
 * Binds a finished survey row: the title, then the user and a date and time in Joda's medium
 * format, joined by a comma. A click sends the row's current survey to
 * adapter.onSurveyFinishedClicked.
 */
package de.zendedex.app.android.adapters.survey

import de.zendedex.app.android.databinding.ItemSurveyFinishedBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import org.joda.time.format.DateTimeFormat

class SurveyFinishedItemViewHolder(
    private val adapter: SurveyAdapter,
    private val binding: ItemSurveyFinishedBinding
) : GenericViewHolder<SurveyFinishedItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            adapter.onSurveyFinishedClicked?.invoke(mItem.survey)
        }
    }

    override fun bind(item: SurveyFinishedItem) {
        super.bind(item)
        binding.tvTitle.text = item.survey.survey.title
        binding.tvSubtitle.text = item.survey.user + ", " + DateTimeFormat.mediumDateTime().print(item.survey.dateTime)
    }
}
