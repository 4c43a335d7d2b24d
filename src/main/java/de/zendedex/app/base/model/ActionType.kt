/*
 * Selectable action type; value only reads label, and databaseId may be null.
 */
package de.zendedex.app.base.model

/**
 * A kind of task, activity or appointment as offered for selection; databaseId is the number the
 * backend stores for it.
 */
data class ActionType(val id: String, val label: String, val databaseId: Int? = null) {
    val value: String get() = label
}
