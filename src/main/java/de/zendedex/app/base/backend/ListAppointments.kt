/*
 * Builds one calendar read request filtered by optional appointment id, date range, users and
 * groups, and turns each backend Appointment it returns into the app's Appointment model.
 * getAction packs the filters into a single MultiAction. AppointmentBackendCallback hands an
 * AppointmentMapping to MapBackendCallback. That mapping derives the type, resources, repetition,
 * status, privacy flag and an overall confirmation status for each appointment.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.Appointment
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.ListAppointmentsParameter
import de.zendedex.app.base.model.AddressConfirmationStatus
import de.zendedex.app.base.model.AppointmentStatus
import de.zendedex.app.base.model.CalendarResource
import de.zendedex.app.base.model.ConfirmationStatus
import de.zendedex.app.base.model.Repeat

import org.joda.time.LocalDate

class ListAppointments(val id: Int? = null, val startDate: LocalDate? = null, val endDate: LocalDate? = null, val users: List<Int>? = null, val groups: List<Int>? = null, context: Context) : GenericBackendRequest<Int, Appointment>(Int::class.java, Appointment::class.java, context), Executable<Int, Appointment> {

    override fun getAction(): List<MultiAction> {

            val startDate = startDate?.toDateTimeAtStartOfDay()?.withTimeAtStartOfDay()
            // Like the start, the end becomes the first instant of its own day, not the last.
            val endDate = endDate?.toDateTimeAtStartOfDay()
            // mentionedUsers is always false here, whatever the constructor received.
            val param = ListAppointmentsParameter(start = startDate, end = endDate, userIds = users, groupIds = groups, mentionedUsers = false)

            // A null id is sent as an empty string, so the request reads by filters alone.
            return listOf(MultiAction(id = id?.toString() ?: "", action = "urn:onoffice-de-ns:smart:2.5:smartml:action:read", module = "calendar", parameters = param))
    }

    open class AppointmentBackendCallback(callback: BackendCallback<Int, de.zendedex.app.base.model.Appointment>) : MapBackendCallback<Int, Appointment, de.zendedex.app.base.model.Appointment>(callback, AppointmentMapping())

    class AppointmentMapping : Mapping<Int, Appointment, de.zendedex.app.base.model.Appointment> {

        /**
         * Folds the per-address states into one value, checked in order. A null or empty list
         * gives null. Any SENT wins, so [SENT, CONFIRMED] gives SENT. Lists that are uniformly
         * CONFIRMED or uniformly CANCELD give that state, and a list that is uniformly UNKNOWN
         * gives null. Any other mix, such as [CONFIRMED, CANCELD], gives UNKNOWN.
         */
        private fun parseConfirmationStatus(addresses : List<AddressConfirmationStatus>?): ConfirmationStatus? {

            if (addresses == null || addresses.isEmpty()) return null
            if (addresses.any { it.confirmationStatus == ConfirmationStatus.SENT }) return ConfirmationStatus.SENT
            if (addresses.all { it.confirmationStatus == ConfirmationStatus.CONFIRMED }) return ConfirmationStatus.CONFIRMED
            if (addresses.all { it.confirmationStatus == ConfirmationStatus.CANCELD }) return ConfirmationStatus.CANCELD
            if (addresses.all { it.confirmationStatus == ConfirmationStatus.UNKNOWN }) return null

            return ConfirmationStatus.UNKNOWN
        }

        override fun map(id: Int, input: Appointment): de.zendedex.app.base.model.Appointment {

            // Only the first key of the type object is used, and it becomes the type. typeId is
            // that key's value as a string, and is kept only when the value is a JSON primitive.
            // An empty object leaves both null.
            val type = input.type.keySet().firstOrNull()
            val typeId = if (type != null && input.type.get(type).isJsonPrimitive) input.type.getAsJsonPrimitive(type).asString else null
            var resourcesList = ArrayList<CalendarResource>()

            // Each key/value entry becomes one CalendarResource. A null map leaves the list empty
            // rather than null.
            input.ressourcesWithKeys?.forEach { (key, value) -> run {
                resourcesList.add(CalendarResource(key, value))
            }}

            val statusParsed = parseConfirmationStatus(input.addresses)

            // An empty or null repeat type means no repetition.
            val repeat = if (input.repeatType.isNullOrEmpty()) null
            else Repeat(input.repeatType!!, input.repeatDays ?: 0, input.repeatExceptions
                    ?: listOf(), input.repeatStartDate, input.repeatEndDate)

            // A status whose value matches no AppointmentStatus, including null, falls back to
            // ACTIVE.
            val status = AppointmentStatus.values().firstOrNull { it.value == input.status }
                    ?: AppointmentStatus.ACTIVE
            // Only the exact string "1" in the private field sets privateEvent.
            val privateEvent = input.private == "1"

            // The backend description becomes the title, while description, overlapIds and
            // alternatives stay null. The creator is stored as contactId.
            return de.zendedex.app.base.model.Appointment(id = id,
                    startDateTime = input.startDateTime,
                    endDateTime = input.endDateTime,
                    title = input.description,
                    description = null,
                    location = input.location,
                    type = type,
                    typeId = typeId,
                    note = input.note,
                    contactId = input.creator,
                    allDay = input.fullDay,
                    cancelled = input.cancelled,
                    status = status,
                    privateEvent = privateEvent,
                    users = input.assignees,
                    groupIds = input.groups,
                    resources = resourcesList,
                    contacts = input.adresses,
                    properties = input.objects,
                    overlapIds = null,
                    alternatives = null,
                    repeats = repeat,
                    travelTimeBefore = input.transitTimePre,
                    travelTimeAfter = input.transitTimePost,
                    mentionedUserIds = input.userIds,
                    addressConfirmationStatus = input.addresses,
                    confirmationStatus = statusParsed
            )
        }
    }
}
