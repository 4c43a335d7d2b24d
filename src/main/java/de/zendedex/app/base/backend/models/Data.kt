/*
 * Gson target for a response payload: meta plus a records list that may be null.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

data class Data<U, T>(
        @SerializedName("meta")
        val meta: Meta,
        @SerializedName("records")
        val records: List<NullableRecord<U, T>>?
)
