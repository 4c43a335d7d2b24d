/*
 * Backend error type carrying the fixed message for an invalid refresh token.
 */
package de.zendedex.app.base.backend

class OnOfficeRefreshTokenInvalidError : OnOfficeError("Refresh token invalid")
