/*
 * Row of the drafts list that shows a draft's subject, receivers and timestamp. A tap passes the
 * whole EmailDraftsItem to onDraftClicked.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemEmailDraftBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class EmailDraftsViewHolder(
    private val adapter: EmailDraftsAdapter,
    private val binding: ItemEmailDraftBinding
) : GenericViewHolder<EmailDraftsItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            adapter.onDraftClicked?.invoke(mItem)
        }
    }

    override fun bind(item: EmailDraftsItem) {
        super.bind(item)
        val draft = item.emailMessageCompose
        binding.tvSubject.text = draft.subject
        // toReceiver is typed as Any? so that both a collection and a single value work. A
        // collection is joined with comma and space, anything else uses toString, and null leaves
        // the field empty.
        binding.tvReceiver.text = when (val receiver: Any? = draft.toReceiver) {
            is Collection<*> -> receiver.joinToString()
            else -> receiver?.toString()
        }
        // DateTime converts the timestamp, which is then printed in the locale's short date and
        // time style.
        binding.tvDate.text = DateTimeFormat.shortDateTime().print(DateTime(draft.timestamp))
    }
}
