/*
 * Room entity for estate_configuration_categories. The composite key of type, parent and id lets
 * the same id recur under different parents or in different lists. parent is non-null, so
 * top-level values use the empty string as their parent.
 */
package de.zendedex.app.base.database.model.estate.configuration

import androidx.room.Entity

/**
 * A value of an estate category list; parent is the value of the list above it ("" for none) and
 * sort its position.
 */
@Entity(tableName = "estate_configuration_categories", primaryKeys = ["type", "parent", "id"])
data class EstateConfigurationCategory(
    val type: CategoryType,
    val parent: String,
    val id: String,
    val name: String,
    val isDefault: Boolean,
    val sort: Int
) {
    /**
     * The category lists; key is the list's name at the backend.
     */
    enum class CategoryType(val key: String) {
        OBJEKTART("objektart"),
        NUTZUNGSART("nutzungsart"),
        OBJEKTTYP("objekttyp"),
        VERMARKTUNGSART("vermarktungsart")
    }
}
