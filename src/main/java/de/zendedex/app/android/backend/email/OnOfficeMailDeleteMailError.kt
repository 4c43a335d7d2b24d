/*
 * Error for a failed mail deletion, reported with code 2003.
 */
package de.zendedex.app.android.backend.email

class OnOfficeMailDeleteMailError(
    error: Error
) : OnOfficeMailError("MailDeleteError: ${error.message ?: "no message"}", 2003)
