package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Result of refreshing a session: a new access token and, when the backend rotates it, a new
 * refresh token.
 */
class RefreshToken(
    @SerializedName("accesstoken")
    val accesstoken: String? = null,
    @SerializedName("refreshtoken")
    val refreshtoken: String? = null
)
