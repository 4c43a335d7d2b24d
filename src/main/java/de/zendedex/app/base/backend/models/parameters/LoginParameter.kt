/*
 * Sends all three values unchanged. Each key is always present, even when its value is empty.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Credentials of authenticate, as typed on the sign-in screen.
 */
class LoginParameter(customer: String, user: String, password: String) : Parameter() {
    init {
        put("customer", customer)
        put("user", user)
        put("password", password)
    }
}
