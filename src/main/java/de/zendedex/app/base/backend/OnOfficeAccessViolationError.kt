/*
 * Backend error type carrying the fixed message for an access violation.
 */
package de.zendedex.app.base.backend

class OnOfficeAccessViolationError : OnOfficeError("Access violation")
