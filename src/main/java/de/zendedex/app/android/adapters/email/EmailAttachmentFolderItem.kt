/*
 * Attachment folder item of type 1001, keyed by folder id; its content matches another folder item
 * only when the names are equal.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

class EmailAttachmentFolderItem(
    val folderId: String,
    val folderName: String
) : GenericAdapter.AbstractListItem(
    id = folderId,
    type = 1001
) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return (other as? EmailAttachmentFolderItem)?.let {
            it.folderName == this.folderName
        } ?: false
    }
}
