/*
 * Single-method listener for token renewals, implemented by request callbacks.
 */
package de.zendedex.app.base.backend

/**
 * Implemented by callbacks that want to know when the access token was renewed while their
 * request was in flight.
 */
interface RefreshTokenCallback {
    fun onTokenUpdated()
}
