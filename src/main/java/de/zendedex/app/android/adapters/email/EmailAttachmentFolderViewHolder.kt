/*
 * Folder row of the attachment picker that shows the folder name on the action cell. When the cell
 * is clicked, it builds an AttachmentFolder from the bound item's id and name and passes it to
 * onFolderClicked.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemEmailOverviewBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.backend.AttachmentFolder

class EmailAttachmentFolderViewHolder(
    private val adapter: EmailAttachmentAdapter,
    private val binding: ItemEmailOverviewBinding
) : GenericViewHolder<EmailAttachmentFolderItem>(binding.root) {

    init {
        // Both cell callback arguments are ignored; the folder comes from the item bound at click
        // time.
        binding.actionFolder.setOnCellClicked { _, _ ->
            adapter.onFolderClicked?.invoke(AttachmentFolder(mItem.folderId, mItem.folderName))
        }
    }

    override fun bind(item: EmailAttachmentFolderItem) {
        super.bind(item)
        binding.actionFolder.title = item.folderName
    }
}
