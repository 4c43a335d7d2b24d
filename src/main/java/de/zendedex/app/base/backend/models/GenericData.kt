package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Data of one result with records whose elements are not parsed yet.
 */
class GenericData(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("records")
    val records: List<GenericRecord>?
)
