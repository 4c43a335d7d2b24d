/*
 * Parses what the backend knows about an e-mail: linked addresses and estates with their display
 * fields, a portal flag, and the actions offered. All outer fields are nullable, so a list the
 * reply leaves out is null, not empty.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Addresses and estates an e-mail is linked to, whether it is a portal request, and the actions
 * offered for it.
 */
class EmailLinks(
    @SerializedName("addresses")
    val addresses: List<LinkedAddress>? = null,
    @SerializedName("estates")
    val estates: List<LinkedEstate>? = null,
    @SerializedName("portalRequest")
    val portalRequest: Boolean? = null,
    @SerializedName("actions")
    val actions: List<EmailActionResponse>? = null
) {
    /**
     * Every field is nullable, so display code must cope with a linked address that has no id or
     * no names.
     */
    class LinkedAddress(
        @SerializedName("addressId")
        val addressId: Int? = null,
        @SerializedName("addressFirstname")
        val addressFirstname: String? = null,
        @SerializedName("addressSurname")
        val addressSurname: String? = null,
        @SerializedName("addressCompany")
        val addressCompany: String? = null,
        @SerializedName("addressCustomerNo")
        val addressCustomerNo: Int? = null
    )

    /**
     * estateExternalNo is a String while estateId is an Int, so the two cannot be used
     * interchangeably.
     */
    class LinkedEstate(
        @SerializedName("estateId")
        val estateId: Int? = null,
        @SerializedName("estateExternalNo")
        val estateExternalNo: String? = null,
        @SerializedName("estateOwner")
        val estateOwner: String? = null,
        @SerializedName("estateStreet")
        val estateStreet: String? = null,
        @SerializedName("estateCity")
        val estateCity: String? = null
    )

    /**
     * Unlike the linked records, both fields default to empty strings instead of null.
     */
    class EmailActionResponse(
        @SerializedName("type")
        val type: String = "",
        @SerializedName("description")
        val description: String = ""
    )
}
