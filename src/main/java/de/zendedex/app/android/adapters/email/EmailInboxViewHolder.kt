/*
 * Inbox row of the folder list that shows the inbox title and unread count. A tap passes the whole
 * EmailInboxItem, including its account, to onInboxClicked.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemEmailFolderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EmailInboxViewHolder(
    private val adapter: EmailFolderListAdapter,
    private val binding: ItemEmailFolderBinding
) : GenericViewHolder<EmailInboxItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            adapter.onInboxClicked?.invoke(mItem)
        }
    }

    override fun bind(item: EmailInboxItem) {
        super.bind(item)
        binding.tvTitle.text = item.title
        binding.tvCount.showCount(item.count)
    }
}
