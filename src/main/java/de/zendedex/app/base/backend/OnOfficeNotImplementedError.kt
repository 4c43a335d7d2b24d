/*
 * Backend error type carrying the fixed message for an action that is not implemented.
 */
package de.zendedex.app.base.backend

class OnOfficeNotImplementedError : OnOfficeError("Not implemented")
