package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One message of a chat room.
 */
data class GetMessengerRoomListMessagesResponse(
    @SerializedName("senderUId")
    val senderUId: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("read")
    val read: Boolean? = null
)
