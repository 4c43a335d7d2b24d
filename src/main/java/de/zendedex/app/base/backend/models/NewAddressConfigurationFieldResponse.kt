package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One field of the new-address form; the record id is the field name.
 */
data class NewAddressConfigurationFieldResponse(
    @SerializedName("fieldtype")
    val fieldtype: String? = null,
    @SerializedName("fieldtranslation")
    val fieldtranslation: String? = null,
    @SerializedName("fieldvalue")
    val fieldvalue: String? = null,
    @SerializedName("fieldvalueid")
    val fieldvalueid: String? = null
)
