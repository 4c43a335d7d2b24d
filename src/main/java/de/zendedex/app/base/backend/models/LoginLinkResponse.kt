package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Link that opens the web client signed in at the requested module and view.
 */
data class LoginLinkResponse(
    @SerializedName("url")
    val url: String? = null
)
