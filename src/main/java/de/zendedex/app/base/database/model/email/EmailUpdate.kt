package de.zendedex.app.base.database.model.email

import androidx.room.Entity
import org.joda.time.DateTime

/**
 * When a folder of an account was last synchronised.
 */
@Entity(tableName = "email_updates", primaryKeys = ["account", "folder"])
data class EmailUpdate(
    val account: String,
    val folder: String,
    val updatetime: DateTime
)
