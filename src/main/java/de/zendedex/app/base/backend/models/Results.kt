/*
 * Gson fills this data class from a backend result using the serialized names; data is nullable,
 * so a result may carry no payload, while status is declared non-null.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

data class Results<U, T>(
    @SerializedName("actionid") val actionid: String,
    @SerializedName("resourceId") val resourceId: String,
    @SerializedName("resourcetype") val resourcetype: String,
    @SerializedName("cacheable") val cacheable: Boolean,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("data") val data: Data<U, T>?,
    @SerializedName("status") val status: ResultStatus,
)
