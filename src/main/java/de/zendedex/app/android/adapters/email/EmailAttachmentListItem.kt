/*
 * Wraps a remote email attachment as a list item of type 1002, keyed by the attachment's id.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment

class EmailAttachmentListItem(
    val item: EmailRemoteAttachment
):  GenericAdapter.AbstractListItem(
    id = item.id,
    type = 1002
){
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return (other as? EmailAttachmentListItem)?.let {
            // Only file title and folder are compared, so changes to any other attachment field do
            // not count as new content; items of other classes yield false.
            return  it.item.filetitle == this.item.filetitle &&
                    it.item.folder == this.item.folder
        } ?: false
    }
}
