/*
 * Room table of the last time each user id was online, or null when unknown, with its sync time.
 */
package de.zendedex.app.base.database.model.messenger

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "messenger_last_online")
data class MessengerUserLastOnline(
    @PrimaryKey
    val id: String,
    val date: DateTime?,
    val synctime: DateTime
)
