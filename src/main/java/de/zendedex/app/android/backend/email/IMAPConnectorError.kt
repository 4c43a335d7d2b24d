package de.zendedex.app.android.backend.email

/**
 * Extends Error rather than Exception, so catch blocks for Exception will not catch it; the code
 * travels alongside the message.
 */
abstract class IMAPConnectorError(message: String, val code: Int) : Error(message) {

    /**
     * Returns the code of the error
     * @return the code of the error
     */
    fun errorCode() = code

    /**
     * @constructor Initializes an instance of the [IMAPConnectorError] class with the message from the passed
     * exception and the given code
     * @param exception the [Exception] to obtain the message from
     * @param code the code value to be included
     */
    constructor(exception: Exception, code: Int) : this(
        exception.message ?: "no message",
        code
    )
}
