/*
 * Wraps a messenger user as a list item keyed by user id with the fixed value 601.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.messenger.MessengerUser

class MessengerUserListItem(val user: MessengerUser) : GenericAdapter.AbstractListItem(
    user.id,
    601
) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        if (other is MessengerUserListItem) {
            val oUser = other
            // Same content needs equal name, unread, profile picture, last message and last
            // interaction; any other item type gives false.
            return (oUser.user.name == user.name) && (oUser.user.unread == user.unread)
                    && (oUser.user.profilePicture == user.profilePicture)
                    && (oUser.user.lastMessage == user.lastMessage)
                    && (oUser.user.lastInteraction == user.lastInteraction)
        }
        return false
    }
}
