package de.zendedex.app.base.backend.models

import com.google.gson.JsonElement

/**
 * Configuration of one field; permittedvalues is set for select fields only.
 */
class FieldContent(
    val type: String?,
    val length: Int?,
    val default: JsonElement?,
    val label: String?,
    val permittedvalues: List<PermittedValue>?
)
