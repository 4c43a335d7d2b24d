package de.zendedex.app.base.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Details of the signed-in user; timestamp is when they were stored (milliseconds).
 */
@Entity(tableName = "configuration_user")
data class UserDetail(
    @PrimaryKey
    val id: Int,
    val timestamp: Long,
    val name: String,
    val firstname: String,
    val lastname: String,
    val emailname: String,
    val telephone: String?,
    val postcode: String?,
    val city: String?,
    val street: String?,
    val housenumber: String?,
    val mailMode: String?
)
