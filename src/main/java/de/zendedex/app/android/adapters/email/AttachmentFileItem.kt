/*
 * List item for a remote file attachment of the mail being written. Its id is file- plus the
 * attachment id, and type 2004 selects its view type.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment

/**
 * A file attached to the mail being written.
 */
class AttachmentFileItem(val attachment: EmailRemoteAttachment) :
    GenericAdapter.AbstractListItem(id = "file-${attachment.id}", type = 2004) {

    /**
     * Only the file title is compared, so a change in other attachment fields does not count as
     * changed content.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
        other is AttachmentFileItem && other.attachment.filetitle == attachment.filetitle
}
