/*
 * Wraps a mail folder with its unread data as a list item of view type 3002, using the folder id
 * as the item id.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread

class EmailFolderItem(
    val folder: EmailFolderWithUnread,
    val rootfolders: List<String>,
    val predefinedEmailType: EmailRepository.PredefinedEmailFolder,
    val displayName: String,
    val selectable: Boolean,
    var highlighted: Boolean = false
) : GenericAdapter.AbstractListItem(folder.id, 3002) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        // Only folder, root folders, predefined type and display name are compared, so two items
        // that differ only in selectable or highlighted count as the same content.
        return (
            other is EmailFolderItem
                && folder == other.folder
                && rootfolders == other.rootfolders
                && predefinedEmailType == other.predefinedEmailType
                && displayName == other.displayName
            )
    }

}
