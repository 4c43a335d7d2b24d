/*
 * Section header of the attachment list showing the AttachmentSectionTitleItem's title, with no
 * click handling.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemEmailAttachmentHeaderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class AttachmentSectionTitleViewHolder(private val binding: ItemEmailAttachmentHeaderBinding) :
    GenericViewHolder<AttachmentSectionTitleItem>(binding.root) {

    override fun bind(item: AttachmentSectionTitleItem) {
        super.bind(item)
        binding.tvTitle.text = item.title
    }
}
