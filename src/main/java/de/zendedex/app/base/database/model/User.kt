/*
 * Room entity for the users table, keyed by user id; meetingUrl may be null.
 */
package de.zendedex.app.base.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class User(
    @PrimaryKey
    val id: Int,
    val username: String,
    val firstname: String,
    val lastname: String,
    val email: String,
    val meetingUrl: String?
)
