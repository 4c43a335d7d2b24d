/*
 * Models the pair of session tokens and decides, from the local time the session was received,
 * whether each token is still usable. RefreshAccessToken reads refreshtoken from it.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

import de.zendedex.app.base.Constants

import org.joda.time.LocalDate

/**
 * Session returned by authenticate. created is the local time (ms) the token was received; the
 * access token lives TOKEN_TIME_VALID and the refresh token REFRESH_TOKEN_TIME_VALID from then.
 */
class AccessToken(
    @SerializedName("accesstoken")
    val accesstoken: String? = null,
    @SerializedName("refreshtoken")
    val refreshtoken: String? = null,
    @SerializedName("clientid")
    val clientId: String? = null,
    @SerializedName("secret")
    val secret: String? = null,
    @SerializedName("fullaccess")
    val fullAccess: Boolean? = null,
    @SerializedName("isfreetrial")
    val isFreeTrial: Boolean? = null,
    @SerializedName("expirationdate")
    val expirationDate: LocalDate? = null,
    created: Long = System.currentTimeMillis()
) {

    /**
     * Kept as a serialized field so that a stored token restores its original receive time, not
     * the time it was loaded.
     */
    @SerializedName("created")
    private var created: Long = created

    fun getCreated(): Long = created

    /**
     * The comparison is strict, so at exactly created + TOKEN_TIME_VALID the token already counts
     * as expired.
     */
    fun isValid(): Boolean = System.currentTimeMillis() < created + Constants.TOKEN_TIME_VALID

    fun isRefreshValid(): Boolean = System.currentTimeMillis() < created + Constants.REFRESH_TOKEN_TIME_VALID
}
