package de.zendedex.app.base.database.model.email

import androidx.room.Entity

/**
 * Message and unread counts of a folder as reported by the server.
 */
@Entity(tableName = "email_message_count", primaryKeys = ["account", "path"])
data class EmailMessageCount(
    val account: String,
    val path: String,
    val inbox: Boolean,
    val count: Int,
    val unread: Int
)
