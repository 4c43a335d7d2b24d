/*
 * Reads the success field of a result, kept as plain text.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

data class SendErrorLogResponse(
    @SerializedName("success")
    val success: String? = null
)
