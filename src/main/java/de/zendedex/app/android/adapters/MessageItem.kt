/*
 * Wraps a messenger message as a list item keyed by message id, passing 701 for sent messages and
 * 702 for every other type.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.messenger.MessageType
import de.zendedex.app.base.database.model.messenger.MessengerMessageWithUser

class MessageItem(val msg: MessengerMessageWithUser, var showArrow: Boolean) : GenericAdapter.AbstractListItem(
    msg.messageId,
    if (msg.type == MessageType.SENT) 701 else 702
) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        if (other is MessageItem) {
            val oMsg = other
            // Same content requires an equal arrow flag, text, sending, error, sender name and
            // read status; other message fields are ignored.
            return (oMsg.showArrow == showArrow) && (msg.text == oMsg.msg.text)
                    && (msg.sending == oMsg.msg.sending)
                    && (msg.error == oMsg.msg.error)
                    && (msg.senderName == oMsg.msg.senderName)
                    && (msg.readStatus == oMsg.msg.readStatus)
        }
        return false
    }
}
