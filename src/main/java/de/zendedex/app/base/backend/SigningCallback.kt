/*
 * Listener for the outcome of signing a request: success, or failure with an OnOfficeError.
 */
package de.zendedex.app.base.backend

interface SigningCallback {
    fun requestSigned()

    fun requestSigningFailed(error: OnOfficeError)
}
