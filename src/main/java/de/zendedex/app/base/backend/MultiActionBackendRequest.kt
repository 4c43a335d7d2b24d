/*
 * Merges the single action of each call into one MultiBackendRequest and sends it with the stored
 * access token. The reply is routed back through executeMultipleActionsRequest.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiBackendRequest
import de.zendedex.app.base.tools.TokenManager

/**
 * Sends the actions of several calls in one request. Results come back in action order and are
 * handed to the calls by position, so every call must carry exactly one action.
 */
class MultiActionBackendRequest(
    val callList: List<MultiBackendCall<*, *>>,
    context: Context
) : BackendCall(context) {

    fun execute() {
        // An empty call list sends nothing and notifies no call.
        if (callList.isEmpty()) return
        // With no stored access token, an empty string is sent in its place.
        val token = TokenManager.getAccessToken(context)?.accesstoken ?: ""
        // The cast drops the type arguments, so each call has to handle its own key and record
        // types.
        @Suppress("UNCHECKED_CAST")
        executeMultipleActionsRequest(
            MultiBackendRequest(token, callList.flatMap { it.action }),
            callList as List<MultiBackendCall<Any, Any>>
        )
    }
}
