package de.zendedex.app.base.database.model.email

/**
 * An account with its unread count (null when nothing was counted) and whether it is expanded in
 * the folder list.
 */
data class EmailAccountWithUnread(
    val email: String,
    val unread: Int?,
    val expanded: Boolean
)
