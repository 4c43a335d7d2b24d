package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One hit of an address search with its contact e-mails.
 */
data class AddressSearch(
    @SerializedName("firstname")
    val firstname: String? = null,
    @SerializedName("surname")
    val surname: String? = null,
    @SerializedName("company")
    val company: String? = null,
    @SerializedName("primaryEmail")
    val primaryEmail: String? = null,
    @SerializedName("emailaddress")
    val emailaddress: List<String> = listOf(),
    @SerializedName("customerno")
    val customerno: Int = 0
)
