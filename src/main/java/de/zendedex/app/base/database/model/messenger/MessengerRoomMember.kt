/*
 * Room table of chat room members: one row per user id, holding the name and sync time.
 */
package de.zendedex.app.base.database.model.messenger

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "messenger_room_member")
data class MessengerRoomMember(
    @PrimaryKey
    val userId: String,
    val name: String,
    val synctime: DateTime
)
