package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Profile picture of a messenger user, base64 encoded.
 */
data class ReadUserPhotoResponse(
    @SerializedName("messengerUId")
    val messengerUId: String? = null,
    @SerializedName("photo")
    val photo: String? = null
)
