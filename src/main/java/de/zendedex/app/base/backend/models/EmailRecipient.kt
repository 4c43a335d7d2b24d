package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One e-mail address of an address record; a record with several addresses comes back as several
 * recipients sharing addressId.
 */
data class EmailRecipient(
    @SerializedName("addressId")
    val addressId: Int? = null,
    @SerializedName("email")
    val email: String = "",
    @SerializedName("isPrimaryEmail")
    val isPrimaryEmail: Boolean = false,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null
)
