/*
 * Lists the appointment states, each with the code the backend uses and the string resource shown
 * to the user.
 */
package de.zendedex.app.base.model

import androidx.annotation.StringRes
import de.zendedex.app.base.R

/**
 * Status of an appointment; value is the backend's status code.
 */
enum class AppointmentStatus(val value: String, @StringRes val resourceId: Int) {
    ACTIVE("active", R.string.appointment_status_active),
    DONE("done", R.string.appointment_status_done),
    CANCELLED("cancelled", R.string.appointment_status_cancelled)
}
