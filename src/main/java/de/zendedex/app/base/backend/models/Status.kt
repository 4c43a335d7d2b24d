package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Top-level status of a response: HTTP-like code, backend error code (0 = ok) and message.
 */
data class Status(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("errorcode")
    val errorcode: Int = 0,
    @SerializedName("message")
    val message: String? = null
)
