package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * A user of the customer account.
 */
data class GroupUser(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("username")
    val username: String = "",
    @SerializedName("firstname")
    val firstname: String? = null,
    @SerializedName("lastname")
    val lastname: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("meetingUrl")
    val meetingUrl: String? = null
)
