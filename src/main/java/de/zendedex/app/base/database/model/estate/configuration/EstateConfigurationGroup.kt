/*
 * Room table of estate configuration groups, keyed by id, with a name and a sort value.
 */
package de.zendedex.app.base.database.model.estate.configuration

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "estate_configuration_groups")
data class EstateConfigurationGroup(
    @PrimaryKey
    val id: String,
    val name: String,
    val sort: Int
)
