/*
 * Produces {"token": ..., "request": {"actions": [...]}}. The actions list is wrapped once, at
 * construction, and is not copied.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Body of one POST: the access token and the actions in the order their results come back.
 */
class MultiBackendRequest(
    @SerializedName("token")
    var token: String,
    actions: List<MultiAction>
) {

    @SerializedName("request")
    val request: Actions = Actions(actions)

    class Actions(
        @SerializedName("actions")
        val actions: List<MultiAction>
    )
}
