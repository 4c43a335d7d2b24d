package de.zendedex.app.base.backend.models

/**
 * Field configuration of one module: its label and each field by name.
 */
class Field(
    val label: String,
    val contents: Map<String, FieldContent>
)
