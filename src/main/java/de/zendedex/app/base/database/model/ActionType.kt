/*
 * Room entity for configuration_actiontypes whose rowId is stored in the _id column, separate from
 * the action kind id.
 */
package de.zendedex.app.base.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An action kind (id) with its label and the action types offered for it: permittedvalues maps
 * type keys to labels, permittedvaluesIds maps type ids to keys.
 */
@Entity(tableName = "configuration_actiontypes")
data class ActionType(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val rowId: Long? = null,
    val id: String,
    val defaultType: String?,
    val label: String?,
    val permittedvalues: Map<String, String>?,
    val permittedvaluesIds: Map<Int, String>?
) {
    /**
     * Rebuilt on every access from the two maps. It is null when permittedvalues is null, while a
     * missing permittedvaluesIds is passed on as null.
     */
    val permittedValues: PermittedValueList?
        get() = permittedvalues?.let { PermittedValueList(it, permittedvaluesIds) }
}
