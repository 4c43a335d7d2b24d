package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Response of a batched request: the top-level status and one result per action, in request order.
 */
class MultiRequestResponse(
    @SerializedName("status")
    val status: Status?,
    @SerializedName("results")
    val results: List<GenericResults>
)
