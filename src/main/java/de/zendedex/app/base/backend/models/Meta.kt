package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Meta block of a result's data; cntabsolute is the total number of matching records.
 */
data class Meta(
    @SerializedName("cntabsolute")
    val cntabsolute: Int? = null
)
