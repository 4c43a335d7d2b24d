/*
 * Error for a failed mail marking, reported with code 2001.
 */
package de.zendedex.app.android.backend.email

class OnOfficeMailMarkMailError(
    error: Error
) : OnOfficeMailError("MarkMailError: ${error.message ?: "no message"}", 2001)
