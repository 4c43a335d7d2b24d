/*
 * Row for an estate document attached to a mail, reusing the file attachment layout. The delete
 * icon passes the attachment to onEstateAttachmentItemDeleteClicked.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemAttachmentFileBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EstateAttachmentFileViewHolder(
    private val adapter: EmailAttachmentAdapter,
    private val binding: ItemAttachmentFileBinding
) : GenericViewHolder<EstateAttachmentFileItem>(binding.root) {

    init {
        binding.ivDelete.setOnClickListener {
            adapter.onEstateAttachmentItemDeleteClicked?.invoke(mItem.attachment)
        }
    }

    override fun bind(item: EstateAttachmentFileItem) {
        super.bind(item)
        // Without a title, the original name appears on both lines.
        binding.tvFileName.text = item.attachment.title ?: item.attachment.originalName
        binding.tvFileInfo.text = item.attachment.originalName
    }
}
