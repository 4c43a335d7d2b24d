/*
 * refreshtoken is required and always sent; an empty string is sent as is.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Asks for a new access token with the refresh token of the current session.
 */
class RefreshTokenParameter(refreshToken: String) : Parameter() {
    init {
        put("refreshtoken", refreshToken)
    }
}
