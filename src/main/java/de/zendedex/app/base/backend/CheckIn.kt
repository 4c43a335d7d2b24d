/*
 * Sends one do-action on the check-in resource. Its parameters carry the appointment id, a time,
 * optional coordinates and an optional address id, and the reply is read as VoidList records keyed
 * by Int.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.parameters.CheckInParameter
import org.joda.time.DateTime

/**
 * Checks the user in at an appointment, or out again when already checked in there, at dateTime
 * and optionally at a position.
 */
class CheckIn(
    val appointmentId: Int,
    val dateTime: DateTime = DateTime.now(),
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: Int? = null,
    context: Context
) : GenericBackendRequest<Int, VoidList>(Int::class.java, VoidList::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // dateTime defaults to when this object was built, not when it is sent.
        val parameters = CheckInParameter(appointmentId, dateTime, latitude, longitude, address)
        // Null coordinates or address are passed to CheckInParameter unchanged.
        return listOf(MultiAction(ACTION_DO, resourceType = RESOURCE_TYPE_CHECK_IN, parameters = parameters))
    }
}
