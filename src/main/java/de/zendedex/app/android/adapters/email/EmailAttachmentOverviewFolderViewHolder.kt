/*
 * Shows an overview folder item's name as the row title and runs the item's function when the row
 * is tapped.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemAttachmentFolderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EmailAttachmentOverviewFolderViewHolder(
    val binding: ItemAttachmentFolderBinding
) : GenericViewHolder<EmailAttachmentOverviewFolderItem>(binding.root) {
    override fun bind(item: EmailAttachmentOverviewFolderItem) {
        super.bind(item)
        binding.tvTitle.text = item.folderName
        // The listener is replaced on each bind, so a recycled row calls the function of the item
        // it currently shows, not an earlier one.
        binding.root.setOnClickListener {
            item.function()
        }
    }
}
