/*
 * Parses the groups of estate fields for the create form, each group with its fields and their
 * select values. sort is @Transient, so Gson skips it and callers see the value given at
 * construction.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One group of estate fields offered when creating an estate. sort is the group's position in the
 * response and is set when the response is read.
 */
class EstateConfigurationFieldResponse(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("fields")
    val fields: List<FieldInfo> = listOf(),
    @Transient
    val sort: Int = 0
) {

    /**
     * One field of the group. values lists the permitted values of a select field; objektart,
     * vermarktungsart and nutzungsart restrict the field to estates of those kinds.
     */
    class FieldInfo(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("type")
        val type: String = "",
        @SerializedName("values")
        val values: FieldValueList? = null,
        @SerializedName("default")
        val defaultValue: String? = null,
        @SerializedName("objektart")
        val objektArt: List<String>? = null,
        @SerializedName("vermarktungsart")
        val vermarktungsArt: List<String>? = null,
        @SerializedName("nutzungsart")
        val nutzungsArt: List<String>? = null,
        @SerializedName("length")
        val characterLimit: Int? = null,
        @SerializedName("isGeoField")
        val isGeoField: Boolean = false
    )

    /**
     * A named list class instead of List<FieldValue>, which gives values a concrete type of its
     * own.
     */
    class FieldValueList : ArrayList<FieldValue>()

    class FieldValue(val key: String, val value: String, val sort: Int)
}
