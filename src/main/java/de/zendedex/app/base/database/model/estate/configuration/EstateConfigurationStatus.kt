package de.zendedex.app.base.database.model.estate.configuration

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * When the estate configuration was last synchronised and which of its parts were stored.
 */
@Entity(tableName = "estate_configuration_status")
data class EstateConfigurationStatus(
    @PrimaryKey
    val id: String = "main",
    val timestamp: DateTime,
    val categories: Boolean,
    val fields: Boolean,
    val groups: Boolean
)
