package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One member of a chat room.
 */
data class GetMessengerRoomParticipantsResponse(
    @SerializedName("userUId")
    val userUId: String? = null,
    @SerializedName("name")
    val name: String? = null
)
