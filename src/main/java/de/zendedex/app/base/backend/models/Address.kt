package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Address record with its name fields.
 */
data class Address(
    @SerializedName("Anrede")
    val anrede: String? = null,
    @SerializedName("Vorname")
    val firstname: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Zusatz1")
    val company: String? = null,
    @SerializedName("Email")
    val email: String? = null
)
