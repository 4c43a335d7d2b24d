package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Status of one action result; errorcode 0 means success.
 */
data class ResultStatus(
    @SerializedName("errorcode")
    val errorcode: Int = 0,
    @SerializedName("message")
    val message: String? = null
)
