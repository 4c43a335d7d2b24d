/*
 * Maps the backend's field type names onto FieldType by comparing letters only, ignoring case.
 */
package de.zendedex.app.android.task

import de.zendedex.app.base.database.model.estate.configuration.FieldType

/**
 * The field type the backend names, e.g. "varchar", "multiselect", "date_time"; unknown or missing
 * types are plain text.
 */
fun parseFieldType(type: String?): FieldType {
    // For example, "date_time" and "DateTime" both normalize to "datetime" and would match a
    // constant spelled DATE_TIME. Digits are dropped as well.
    val normalized = type?.lowercase()?.filter { it.isLetter() } ?: return FieldType.VARCHAR
    return FieldType.values().firstOrNull { it.name.lowercase().filter { c -> c.isLetter() } == normalized }
        ?: FieldType.VARCHAR
}
