package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Contact details of the signed-in user.
 */
data class UserDetail(
    @SerializedName("telephone")
    val telephone: String? = null,
    @SerializedName("street")
    val street: String? = null,
    @SerializedName("housenumber")
    val housenumber: String? = null,
    @SerializedName("postcode")
    val postcode: String? = null,
    @SerializedName("city")
    val city: String? = null
)
