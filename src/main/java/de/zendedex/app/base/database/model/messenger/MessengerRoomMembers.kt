package de.zendedex.app.base.database.model.messenger

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * The user ids of a chat room's members.
 */
@Entity(tableName = "messenger_room_members")
data class MessengerRoomMembers(
    @PrimaryKey
    val roomId: String,
    val members: List<String>,
    val synctime: DateTime
)
