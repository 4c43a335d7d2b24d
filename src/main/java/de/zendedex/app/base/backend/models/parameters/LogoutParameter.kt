/*
 * Without a refresh token, the parameters serialize as {}.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Ends the session; the refresh token is invalidated too when given.
 */
class LogoutParameter(refreshToken: String? = null) : Parameter() {
    init {
        addNonNull("refreshtoken", refreshToken)
    }
}
