package de.zendedex.app.base.database.model.messenger

import androidx.room.Entity
import org.joda.time.DateTime

/**
 * A chat message; userId is the user or room the conversation is with. local marks messages
 * written on this device, sending and error their delivery state.
 */
@Entity(tableName = "messenger_message", primaryKeys = ["userId", "messageId"])
data class MessengerMessage(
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
    val timestampMillis: Long,
    val synctime: DateTime,
    val readStatus: String?
)
