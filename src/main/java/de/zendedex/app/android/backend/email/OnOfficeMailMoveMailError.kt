/*
 * Error for a failed mail move, reported with code 2000.
 */
package de.zendedex.app.android.backend.email

class OnOfficeMailMoveMailError(
    error: Error
) : OnOfficeMailError("MoveMailError: ${error.message ?: "no message"}", 2000)
