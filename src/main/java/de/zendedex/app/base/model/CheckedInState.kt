/*
 * Check-in states that a dashboard appointment entry may carry, or null.
 */
package de.zendedex.app.base.model

enum class CheckedInState {
    UNKNOWN,
    CHECKED_IN,
    CHECKED_IN_ON_OTHER_APPOINTMENT,
    CHECKED_OUT
}
