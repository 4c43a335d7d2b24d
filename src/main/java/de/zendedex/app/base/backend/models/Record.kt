/*
 * Same fields as NullableRecord, but elements is declared as non-null type T.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

data class Record<U, T>(
    @SerializedName("id")
    val id: U,

    @SerializedName("type")
    val type: String?,

    @SerializedName("elements")
    val elements: T
)
