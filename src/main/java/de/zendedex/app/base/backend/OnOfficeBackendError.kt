/*
 * Pairs an HTTP code with an optional status; the message reads "null" when the status or its
 * message is absent.
 */
package de.zendedex.app.base.backend

import de.zendedex.app.base.backend.models.Status

class OnOfficeBackendError(val httpReturnCode: Int, val status: Status? = null) :
    OnOfficeError("$httpReturnCode: ${status?.message ?: "null"}")
