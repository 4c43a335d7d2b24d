package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One permitted value of a new-address field; the record id is the value key.
 */
data class FieldValueResponse(
    @SerializedName("title")
    val title: String? = null
)
