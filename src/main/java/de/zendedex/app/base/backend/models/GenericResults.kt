package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One action's result; data is null when the backend sent none.
 */
class GenericResults(
    @SerializedName("actionid")
    val actionid: String? = null,
    @SerializedName("resourceid")
    val resourceid: String? = null,
    @SerializedName("resourcetype")
    val resourcetype: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("cacheable")
    val cacheable: Boolean = false,
    @SerializedName("data")
    val data: GenericData? = null,
    @SerializedName("status")
    val status: ResultStatus = ResultStatus()
)
