/*
 * Sends one do action on resource type agentslogFromAppointment for the given appointment, with a
 * comment and optional feature ids. The reply is typed as StringResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.parameters.CreateAppointmentNoteParameter

class CreateAppointmentNote(
    val appointmentId: Int,
    val comment: String,
    val featureIds: List<String>?,

    context: Context
) : GenericBackendRequest<Int, StringResponse>(
    Int::class.java,
    StringResponse::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        // The appointment id, comment and feature ids all go into the parameter, and a null
        // featureIds is passed on unchanged.
        val param = CreateAppointmentNoteParameter(appointmentId, comment, featureIds)
        val create = MultiAction(
            "urn:onoffice-de-ns:smart:2.5:smartml:action:do",
            resourceType = "agentslogFromAppointment", parameters = param
        )
        return listOf(create)
    }
}
