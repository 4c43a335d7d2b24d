/*
 * Top-level reply of one POST, pairing the overall status with the results of each action.
 */
package de.zendedex.app.base.backend.models

/**
 * Whole response of one POST. A missing status or response becomes an empty one, so callers can
 * read both without null checks.
 */
class GenericRequestResponse(status: Status?, response: GenericResponse?) {
    val status: Status = status ?: Status()
    val response: GenericResponse = response ?: GenericResponse(emptyList())
}
