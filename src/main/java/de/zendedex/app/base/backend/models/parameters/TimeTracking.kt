/*
 * Maps the single permission key to the string a request carries as its value.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Permissions requested with the basic settings; timeTracking decides whether the time tracker is
 * offered.
 */
enum class TimeTracking(val value: String) {
    TIME_TRACKING("timeTracking")
}
