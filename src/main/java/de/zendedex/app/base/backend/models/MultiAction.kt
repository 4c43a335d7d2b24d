/*
 * Builds one signed action of a batched request, and Gson turns it into the JSON body. Both
 * secondary constructors fix the timestamp at 0 and forward to the primary one. The mutable
 * timestamp and hmac are filled in after construction, once the action is signed. Until then hmac
 * is null, so Gson's default null handling leaves it out of the JSON. The primary constructor's
 * timestamp is an Int, and it is widened to Long here.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * One action of a batched backend request. Each argument goes to the JSON key of the same name;
 * an empty resource id or identifier is sent as "", a null one is left out.
 */
class MultiAction(
    @SerializedName("actionid")
    val actionId: String,
    @SerializedName("resourceid")
    val resourceId: String? = "",
    @SerializedName("resourcetype")
    val resourceType: String? = "",
    @SerializedName("identifier")
    val identifier: String? = "",
    timestamp: Int = 0,
    @SerializedName("parameters")
    val parameters: Parameter? = null
) {

    /**
     * Unix time in seconds the action was signed at; 0 until the request is signed.
     */
    @SerializedName("timestamp")
    var timestamp: Long = timestamp.toLong()

    /**
     * Starts out null. It is assigned in the same step that sets timestamp.
     */
    @SerializedName("hmac")
    var hmac: String? = null

    /**
     * Shape used with a parameter named `parameter`; the record id may be given as `estateIds`.
     */
    constructor(
        action: String,
        estateIds: String? = "",
        resourceType: String? = "",
        identifier: String? = "",
        parameter: Parameter?
    ) : this(action, estateIds, resourceType, identifier, 0, parameter)

    /**
     * Shape used with a module name as resource type and the record id as `id`.
     */
    constructor(
        parameters: Parameter?,
        id: String,
        action: String,
        module: String
    ) : this(action, id, module, "", 0, parameters)
}
