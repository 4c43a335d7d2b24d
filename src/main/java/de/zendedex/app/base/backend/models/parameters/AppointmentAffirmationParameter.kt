/*
 * Sends a single key, for example {"calendarId": 42}, with the id as a JSON number.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Asks the backend to send the confirmation mail of one appointment to its addresses.
 */
class AppointmentAffirmationParameter(calendarId: Int) : Parameter() {
    init {
        put("calendarId", calendarId)
    }
}
