package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Estate fields read by id (see SearchEstateByIdsParameter); estateKind is the objektart key.
 */
data class Estate(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("objektnr_extern")
    val immoNr: String? = null,
    @SerializedName("objekttitel")
    val title: String? = null,
    @SerializedName("strasse")
    val street: String? = null,
    @SerializedName("hausnummer")
    val number: String? = null,
    @SerializedName("plz")
    val zipCode: String? = null,
    @SerializedName("ort")
    val city: String? = null,
    @SerializedName("land")
    val country: String? = null,
    @SerializedName("objektart")
    val estateKind: String? = null
)
