/*
 * Defines a mail error that carries a numeric code. When a cause is given, it is attached through
 * initCause after the IMAPConnectorError constructor has run.
 */
package de.zendedex.app.android.backend.email

/**
 * Error of a mail operation over the backend; the backend error that caused it, if any, is the
 * cause.
 */
open class OnOfficeMailError(message: String, code: Int, cause: Throwable?) :
    IMAPConnectorError(message, code) {

    constructor(message: String, code: Int) : this(message, code, null)

    init {
        if (cause != null) {
            initCause(cause)
        }
    }

    /**
     * These are fixed codes for fetch, attachment loading and not-found errors.
     */
    companion object {
        const val CODE_FETCH = 2002
        const val CODE_LOAD_ATTACHMENT = 2004
        const val CODE_NOT_FOUND = 2005
    }
}
