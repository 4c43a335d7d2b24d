/*
 * Network failure whose message wraps the detail, which defaults to "Unknown Error" when omitted.
 */
package de.zendedex.app.base.backend

class OnOfficeNetworkError(val detailMessage: String? = "Unknown Error") :
    OnOfficeError("Network error: $detailMessage")
