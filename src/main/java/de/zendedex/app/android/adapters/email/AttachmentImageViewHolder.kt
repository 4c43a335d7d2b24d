/*
 * Row for a local photo attachment that shows the item's title and the photo's thumbnail bitmap.
 * Tapping the delete icon hands the localPhoto to onImageAttachmentItemDeleteClicked.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemAttachmentImageBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class AttachmentImageViewHolder(
    private val adapter: EmailAttachmentAdapter,
    private val binding: ItemAttachmentImageBinding
) : GenericViewHolder<AttachmentImageItem>(binding.root) {

    init {
        binding.ivDelete.setOnClickListener {
            // mItem is read at click time, so the listener set once in init acts on the item bound
            // last.
            adapter.onImageAttachmentItemDeleteClicked?.invoke(mItem.localPhoto)
        }
    }

    override fun bind(item: AttachmentImageItem) {
        super.bind(item)
        binding.tvTitle.text = item.title
        binding.ivImage.setImageBitmap(item.localPhoto.thumbnail)
    }
}
