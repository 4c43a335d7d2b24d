package de.zendedex.app.android.backend.email

import de.zendedex.app.base.database.model.email.Email

/**
 * One mail with its contents, together with the message and unread counts of its folder.
 */
data class FetchDetailResult(
    val messageCount: Int,
    val unreadMessageCount: Int,
    val message: Email,
    val removedIds: Collection<String>?
)
