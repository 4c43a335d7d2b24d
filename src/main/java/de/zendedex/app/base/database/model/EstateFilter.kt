package de.zendedex.app.base.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved estate search filter; scope is "private" or "public".
 */
@Entity(tableName = "estate_filter")
data class EstateFilter(
    @PrimaryKey
    val id: Int,
    val name: String,
    val scope: String,
    val userId: String?,
    val groupId: String?
)
