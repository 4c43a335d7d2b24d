/*
 * Row for a remote file attachment that shows the title, or the file name when there is no title,
 * plus a short size text. Tapping the delete icon passes the attachment to
 * onFileAttachmentItemDeleteClicked.
 */
package de.zendedex.app.android.adapters.email

import android.text.format.Formatter
import de.zendedex.app.android.databinding.ItemAttachmentFileBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class AttachmentFileViewHolder(
    private val adapter: EmailAttachmentAdapter,
    private val binding: ItemAttachmentFileBinding
) : GenericViewHolder<AttachmentFileItem>(binding.root) {

    init {
        binding.ivDelete.setOnClickListener {
            adapter.onFileAttachmentItemDeleteClicked?.invoke(mItem.attachment)
        }
    }

    override fun bind(item: AttachmentFileItem) {
        super.bind(item)
        val attachment = item.attachment
        binding.tvFileName.text = attachment.filetitle ?: attachment.filename
        // A null size leaves the info line empty; otherwise Formatter turns the byte count into a
        // short, localized size text.
        binding.tvFileInfo.text = attachment.filesize?.let { Formatter.formatShortFileSize(context, it.toLong()) }
    }
}
