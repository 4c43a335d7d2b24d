package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * A messenger contact or room of the signed-in user.
 */
data class ReadMessengerUserListResponse(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("online")
    val online: Boolean? = null,
    @SerializedName("confirmed")
    val confirmed: Boolean? = null,
    @SerializedName("lastMessage")
    val lastMessage: String? = null,
    @SerializedName("lastInteraction")
    val lastInteraction: String? = null,
    @SerializedName("isRoom")
    val isRoom: Boolean = false,
    @SerializedName("unread")
    val unread: Int = 0
)
