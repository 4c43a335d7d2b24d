/*
 * Backend error type carrying the fixed message for a missing authentication.
 */
package de.zendedex.app.base.backend

class OnOfficeNotAuthError : OnOfficeError("Not authenticated")
