package de.zendedex.app.base.model

/**
 * Stored sign-in credentials, used to sign in again when the refresh code is no longer accepted.
 */
data class LoginData(
    val customer: String,
    val username: String,
    val password: String
)
