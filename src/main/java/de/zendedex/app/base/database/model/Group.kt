/*
 * Room entity for groups, mapping each group id to its name and a list of user ids.
 */
package de.zendedex.app.base.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "groups")
data class Group(
    @PrimaryKey
    val id: Int,
    val name: String,
    val userIds: List<Int>
)
