/*
 * List item for an estate document attached to a mail, with id estate- plus the attachment id and
 * type 2006.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.email.EstateAttachment

/**
 * A document of an estate attached to the mail being written.
 */
class EstateAttachmentFileItem(val attachment: EstateAttachment) :
    GenericAdapter.AbstractListItem(id = "estate-${attachment.id}", type = 2006) {

    /**
     * Content is compared with the attachment's own equals, so the result depends on how
     * EstateAttachment defines equality.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
        other is EstateAttachmentFileItem && other.attachment == attachment
}
