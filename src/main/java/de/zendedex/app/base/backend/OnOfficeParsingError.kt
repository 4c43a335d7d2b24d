/*
 * Parsing failure whose message wraps the detail, which defaults to "Unknown Error" when omitted.
 */
package de.zendedex.app.base.backend

class OnOfficeParsingError(val detailMessage: String? = "Unknown Error") :
    OnOfficeError("Error while parsing response: $detailMessage")
