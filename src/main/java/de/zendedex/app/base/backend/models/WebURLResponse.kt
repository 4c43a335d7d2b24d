package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Mobile web link of a record; the record id is the id of the record found.
 */
data class WebURLResponse(
    @SerializedName("url")
    val url: String? = null
)
