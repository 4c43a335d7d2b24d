package de.zendedex.app.base.backend.models

/**
 * One permitted value of a select field: the key sent to the backend and its label.
 */
data class PermittedValue(
    val id: String,
    val label: String
)
