package de.zendedex.app.base.backend.models

import C1.c_2

/**
 * Response envelope for one action; data is nullable, so callers must handle a result that carries
 * only a status.
 */
data class Results<U, T>(
    @c_2("actionid") val actionid: String,
    @c_2("resourceId") val resourceId: String,
    @c_2("resourcetype") val resourcetype: String,
    @c_2("cacheable") val cacheable: Boolean,
    @c_2("identifier") val identifier: String,
    @c_2("data") val data: Data<U, T>?,
    @c_2("status") val status: ResultStatus,
)
