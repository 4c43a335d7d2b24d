package de.zendedex.app.base.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An address field with its default value and its permitted values (key to label).
 */
@Entity(tableName = "address_completion_fields")
data class AddressCompletionField(
    @PrimaryKey
    val id: String,
    val name: String,
    val type: String?,
    val default_value: String?,
    val field_values: Map<String, String>?
)
