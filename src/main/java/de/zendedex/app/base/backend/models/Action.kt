package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * One action of a BackendRequest, with parameters of a single type.
 */
class Action<T : Parameter>(
    @SerializedName("actionid")
    val actionId: String,
    @SerializedName("resourceid")
    val resourceId: String? = "",
    @SerializedName("resourcetype")
    val resourceType: String? = "",
    @SerializedName("identifier")
    val identifier: String? = "",
    @SerializedName("parameters")
    val parameters: T? = null
)
