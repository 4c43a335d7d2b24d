package de.zendedex.app.base.database.model.messenger

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * A chat partner: a user or, with isRoom, a chat room. unread counts the unread messages.
 */
@Entity(tableName = "messenger_user")
data class MessengerUser(
    @PrimaryKey
    val id: String,
    val name: String,
    val online: Boolean?,
    val confirmed: Boolean?,
    val lastMessage: String?,
    val lastInteraction: DateTime?,
    @ColumnInfo(name = "profilePictureUrl")
    val profilePicture: String?,
    val isRoom: Boolean,
    val unread: Int,
    val synctime: DateTime
)
