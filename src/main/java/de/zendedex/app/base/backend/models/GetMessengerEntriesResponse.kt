package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One message between the signed-in user and another user.
 */
data class GetMessengerEntriesResponse(
    @SerializedName("senderUId")
    val senderUId: String? = null,
    @SerializedName("receiverUId")
    val receiverUId: String? = null,
    @SerializedName("messagetext")
    val messageText: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("read")
    val read: Boolean? = null
)
