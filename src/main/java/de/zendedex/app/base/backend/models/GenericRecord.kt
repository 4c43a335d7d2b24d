package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * For Deserializing without knowing the shape of data
 */
data class GenericRecord(
    @SerializedName("id")
    val id: Any,

    @SerializedName("type")
    val type: String?,

    @SerializedName("elements")
    val elements: Any?
)
