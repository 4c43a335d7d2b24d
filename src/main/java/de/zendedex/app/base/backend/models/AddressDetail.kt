/*
 * Maps an address read by id to named fields. The annotations keep the German backend keys while
 * the code uses English names. Contact entries are attached after parsing.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Address record as read by id (see SearchAddressByIdParameter). contactInformation is not part
 * of the JSON; AddressDetailDeserializer fills it from the "kind__id" keys.
 */
class AddressDetail(
    @SerializedName("Anrede")
    val anrede: String? = null,
    @SerializedName("Vorname")
    val firstname: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Telefon1")
    val phone: String? = null,
    @SerializedName("Zusatz1")
    val company: String? = null,
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("Land")
    val country: String? = null,
    @SerializedName("Plz")
    val citycode: String? = null,
    @SerializedName("Ort")
    val city: String? = null,
    @SerializedName("Strasse")
    val street: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("KdNr")
    val kdNr: Int? = null,
    @SerializedName("Zusatz2")
    val companyAddon: String? = null,
    @SerializedName("Telefax1")
    val fax: String? = null,
    @SerializedName("Homepage")
    val website: String? = null,
    @SerializedName("Titel")
    val title: String? = null,
    @SerializedName("defaultphone")
    val defaultphone: String? = null,
    @SerializedName("defaultfax")
    val defaultfax: String? = null,
    @SerializedName("defaultemail")
    val defaultemail: String? = null
) {
    @Transient
    var contactInformation: List<ContactInformation>? = null
}
