package de.zendedex.app.base.database.model.messenger

import org.joda.time.DateTime

/**
 * A chat message with the names of its sender and receiver; externalUserName is the sender's name
 * as a room member.
 */
data class MessengerMessageWithUser(
    val userId: String,
    val messageId: String,
    val senderId: String,
    val receiverId: String,
    val text: String,
    val type: MessageType,
    val sending: Boolean,
    val local: Boolean,
    val error: Boolean,
    val timestamp: DateTime,
    val synctime: DateTime,
    val readStatus: String?,
    val senderName: String?,
    val receiverName: String?,
    val externalUserName: String?
)
