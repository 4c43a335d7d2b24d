/*
 * Row for a survey attached to a mail, reusing the file attachment layout. The name line shows the
 * survey title, the info line shows the user and date, and the delete icon passes the wrapped item
 * to onSurveyAttachmentDelete.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemAttachmentFileBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import org.joda.time.format.DateTimeFormat

class EmailSurveyItemViewHolder(
    private val adapter: EmailAttachmentAdapter,
    private val binding: ItemAttachmentFileBinding
) : GenericViewHolder<EmailSurveyItem>(binding.root) {

    init {
        binding.ivDelete.setOnClickListener {
            adapter.onSurveyAttachmentDelete?.invoke(mItem.item)
        }
    }

    override fun bind(item: EmailSurveyItem) {
        super.bind(item)
        binding.tvFileName.text = item.item.survey.title
        // Shows the user, a comma, and then the date in the locale's medium date-time style.
        binding.tvFileInfo.text = item.item.user + ", " + DateTimeFormat.mediumDateTime().print(item.item.dateTime)
    }
}
