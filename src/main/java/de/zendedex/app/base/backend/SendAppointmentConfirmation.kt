/*
 * Asks the backend to perform an appointment affirmation for one calendar entry: getAction wraps
 * calendarId in AppointmentAffirmationParameter and sends it as a single do action.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.parameters.AppointmentAffirmationParameter

class SendAppointmentConfirmation(context: Context, val calendarId: Int) : GenericBackendRequest<Int, StringResponse>(Int::class.java, StringResponse::class.java, context) {

    override fun getAction(): List<MultiAction> {
        val parameters = AppointmentAffirmationParameter(calendarId)
        // The list holds exactly one action, so this request carries no other work.
        return listOf(
                MultiAction(resourceType = "appointmentAffirmation", actionId = "urn:onoffice-de-ns:smart:2.5:smartml:action:do", parameters = parameters)
        )
    }
}
