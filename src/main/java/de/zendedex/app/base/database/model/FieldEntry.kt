package de.zendedex.app.base.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The label of a record field; id is assigned by the database.
 */
@Entity(tableName = "configuration_fields")
data class FieldEntry(
    @PrimaryKey
    val id: Int? = null,
    val label: String,
    val field: String
)
