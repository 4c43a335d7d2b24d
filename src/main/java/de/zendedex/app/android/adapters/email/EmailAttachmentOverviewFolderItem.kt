/*
 * List item for a folder in the attachment overview. Its id is derived from the folder name and
 * its type is 2002.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * A folder row of the attachment overview; tapping it runs [function].
 */
class EmailAttachmentOverviewFolderItem(val folderName: String, val function: () -> Unit) :
    GenericAdapter.AbstractListItem(id = "overview-$folderName", type = 2002) {

    /**
     * The function is not compared, so a new lambda alone does not count as changed content; only
     * the name decides.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
        other is EmailAttachmentOverviewFolderItem && other.folderName == folderName
}
