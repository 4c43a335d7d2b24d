package de.zendedex.app.base.database.model

/**
 * One selectable value: id is its key, label its text and databaseId the number the backend keeps
 * for it.
 */
data class PermittedValue(val id: String, val label: String, val databaseId: Int? = null)
