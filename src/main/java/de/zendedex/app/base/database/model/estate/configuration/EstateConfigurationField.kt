package de.zendedex.app.base.database.model.estate.configuration

import androidx.room.Entity

/**
 * A field of an estate field group. values maps the permitted values' keys to their labels in
 * display order; objektArt, vermarktungsArt and nutzungsArt restrict the field to those estate
 * kinds.
 */
@Entity(tableName = "estate_configuration_fields", primaryKeys = ["groupId", "id"])
data class EstateConfigurationField(
    val groupId: String,
    val id: String,
    val name: String,
    val type: FieldType,
    val values: Map<String, String>?,
    val defaultValue: String?,
    val objektArt: List<String>?,
    val vermarktungsArt: List<String>?,
    val nutzungsArt: List<String>?,
    val characterLimit: Int?,
    val sort: Int,
    val isGeoField: Boolean
)
