/*
 * Names the modules that a login link can point to.
 */
package de.zendedex.app.base.backend

/**
 * Sent as the lowercased constant name.
 */
enum class LoginLinkModule {
    ADDRESS,
    ESTATE,
    CALENDAR,
    TASK
}
