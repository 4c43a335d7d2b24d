/*
 * CreateAppointmentParameter maps each chosen type to its value string.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * How a participant is reminded of an appointment.
 */
enum class ReminderType(val value: String) {
    POPUP("popup"),
    EMAIL("email"),
    SMS("sms")
}
