package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Result of sending an e-mail.
 */
data class EmailMessageResponse(
    @SerializedName("success")
    val success: String? = null
)
