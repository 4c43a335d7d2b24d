/*
 * Gson-mapped record with an id of type U, an optional type string, and elements that may be null.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

data class NullableRecord<U, T>(
    @SerializedName("id")
    val id: U,

    @SerializedName("type")
    val type: String?,

    @SerializedName("elements")
    val elements: T?
)
