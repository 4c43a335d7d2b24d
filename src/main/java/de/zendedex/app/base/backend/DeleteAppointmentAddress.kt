/*
 * Builds a backend request that runs a modify action on a calendar entry, carrying the listed
 * related address ids, typed with Int ids and EditAppointmentResponse elements.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EditAppointmentResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.DeleteAppointmentAddressParameter

class DeleteAppointmentAddress(private val appointmentId: String, val relatedAddressIds: List<Int>?, context: Context) : GenericBackendRequest<Int, EditAppointmentResponse>(Int::class.java, EditAppointmentResponse::class.java, context) {
    override fun getAction(): List<MultiAction> {
        val parameter = DeleteAppointmentAddressParameter(relatedAddressIds)
        // appointmentId and the calendar resource are passed positionally. A null
        // relatedAddressIds list goes into the parameter unchanged.
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:modify", appointmentId, "calendar", parameter = parameter))
    }
}
