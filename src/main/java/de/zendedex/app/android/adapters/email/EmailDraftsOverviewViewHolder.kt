/*
 * Drafts row of the folder list that shows the title and draft count, hiding the count when it is
 * null or zero. A tap is reported through onDraftsClicked with no argument.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemEmailFolderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EmailDraftsOverviewViewHolder(
    private val adapter: EmailFolderListAdapter,
    private val binding: ItemEmailFolderBinding
) : GenericViewHolder<EmailDraftsOverviewItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            adapter.onDraftsClicked?.invoke()
        }
    }

    override fun bind(item: EmailDraftsOverviewItem) {
        super.bind(item)
        binding.tvTitle.text = item.title
        binding.tvCount.showCount(item.count)
    }
}
