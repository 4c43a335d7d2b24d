/*
 * Continues a multi-action request after signing: success posts the request with the same callback
 * list through BackendCall, and failure passes the signing error to each non-null callback.
 */
package de.zendedex.app.base.backend

import de.zendedex.app.base.backend.models.MultiBackendRequest

class MultipleActionsSigningCallback(
    private val callbackList: List<MultiBackendCall<Any, Any>>,
    private val backendCall: BackendCall,
    private val request: MultiBackendRequest
) : SigningCallback {
    override fun requestSigned() {
        backendCall.postMultipleActions(request, callbackList)
    }

    override fun requestSigningFailed(error: OnOfficeError) {
        for (call in callbackList) {
            // pass signing error to call onFailure
            call.callback?.onFailure(error)
        }
    }
}
