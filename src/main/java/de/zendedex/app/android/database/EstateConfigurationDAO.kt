/*
 * Room data access for the estate configuration tables. Suspend functions replace or clear
 * categories, fields, groups and status rows, and the LiveData queries emit again whenever those
 * tables change.
 */
package de.zendedex.app.android.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationField
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationGroup
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationStatus

@Dao
abstract class EstateConfigurationDAO {
    /**
     * One-shot suspend read of all fields, unlike fields(groupId), which is observed.
     */
    @Query("SELECT * from estate_configuration_fields")
    abstract suspend fun fields(): List<EstateConfigurationField>

    /**
     * REPLACE deletes and reinserts a row whose primary or unique key already exists, so repeated
     * loads do not fail on duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addCategories(categories: List<EstateConfigurationCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addFields(fields: List<EstateConfigurationField>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addGroups(groups: List<EstateConfigurationGroup>)

    @Query("SELECT * from estate_configuration_categories")
    abstract fun categories(): LiveData<List<EstateConfigurationCategory>>

    @Query("SELECT * from estate_configuration_categories WHERE type = :type")
    abstract fun categories(type: EstateConfigurationCategory.CategoryType): LiveData<List<EstateConfigurationCategory>>

    /**
     * Returns the children of one parent that have the given type. parent is compared by equality,
     * so rows with a null parent never match.
     */
    @Query("SELECT * from estate_configuration_categories WHERE type = :type AND parent = :parent")
    abstract fun categories(type: EstateConfigurationCategory.CategoryType, parent: String): LiveData<List<EstateConfigurationCategory>>

    /**
     * Removes every category and clears nothing else.
     */
    @Query("DELETE FROM estate_configuration_categories")
    abstract suspend fun clearCategories()

    @Query("DELETE FROM estate_configuration_fields")
    abstract suspend fun clearFields()

    @Query("DELETE FROM estate_configuration_groups")
    abstract suspend fun clearGroups()

    @Query("SELECT * from estate_configuration_fields WHERE groupId = :groupId")
    abstract fun fields(groupId: String): LiveData<List<EstateConfigurationField>>

    @Query("SELECT * from estate_configuration_groups")
    abstract fun groups(): LiveData<List<EstateConfigurationGroup>>

    /**
     * status() reads only the row whose id is 'main', so a status stored under another id is never
     * observed there.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertStatus(status: EstateConfigurationStatus)

    /**
     * The result is a list, so a missing row gives an empty list, not null.
     */
    @Query("SELECT * from estate_configuration_status WHERE id = 'main'")
    abstract fun status(): LiveData<List<EstateConfigurationStatus>>
}
