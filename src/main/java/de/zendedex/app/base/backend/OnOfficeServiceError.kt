/*
 * Built from a result status, with its error code and message, or "null" if the message is
 * missing.
 */
package de.zendedex.app.base.backend

import de.zendedex.app.base.backend.models.ResultStatus

class OnOfficeServiceError(val status: ResultStatus) :
    OnOfficeError("${status.errorcode}: ${status.message ?: "null"}")
