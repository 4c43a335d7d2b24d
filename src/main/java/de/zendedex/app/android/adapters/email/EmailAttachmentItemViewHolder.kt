/*
 * Row listing one stored attachment with its file title and folder; a tap passes the wrapped
 * attachment to onItemClicked.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemSimpleListBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EmailAttachmentItemViewHolder(
    private val adapter: EmailAttachmentAdapter,
    private val binding: ItemSimpleListBinding
) : GenericViewHolder<EmailAttachmentListItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            // This passes mItem.item, the wrapped record, not the list item itself.
            adapter.onItemClicked?.invoke(mItem.item)
        }
    }

    override fun bind(item: EmailAttachmentListItem) {
        super.bind(item)
        binding.tvTitle.text = item.item.filetitle
        binding.tvSubtitle.text = item.item.folder
    }
}
