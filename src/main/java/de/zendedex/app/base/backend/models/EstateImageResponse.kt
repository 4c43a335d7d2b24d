package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One picture of an estate; estateid is the estate id as a string.
 */
data class EstateImageResponse(
    @SerializedName("estateid")
    val estateid: String? = null,
    @SerializedName("url")
    val url: String? = null
)
