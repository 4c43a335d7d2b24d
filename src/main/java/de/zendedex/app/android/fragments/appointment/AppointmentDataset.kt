/*
 * Holds the editable state of one appointment form as plain mutable fields whose defaults already
 * make a usable form: active status, no lists, no reminder, and a one-hour slot starting at the
 * current minute. The form screens read and write these fields directly. The `private` property
 * exposes `isPrivate` under the backend's field name. `copy` builds a field-by-field duplicate
 * carrying a new id.
 */
package de.zendedex.app.android.fragments.appointment

import de.zendedex.app.android.viewmodels.ReminderNotice
import de.zendedex.app.android.viewmodels.ReminderType
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.AppointmentStatus
import de.zendedex.app.base.model.CalendarResource
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.LocationType
import de.zendedex.app.base.model.User
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * The values of the appointment form while it is being filled in; a new appointment starts now
 * and lasts an hour.
 */
class AppointmentDataset(val id: Int = 0) {
    var subject: String? = null
    var type: String? = null
    var isPrivate: Boolean = false
    var confirmation: Boolean = false
    var status: AppointmentStatus = AppointmentStatus.ACTIVE
    /**
     * Seconds and milliseconds are cut off, so 14:37:52.481 becomes 14:37:00.000 and the times
     * shown in the form carry no hidden remainder.
     */
    var from: DateTime = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
    /**
     * This is computed from `from`, which must already be set, so the declaration order matters; a
     * fresh dataset always spans exactly one hour.
     */
    var to: DateTime = from.plusHours(1)
    var dayAppointment: Boolean = false
    var notes: String? = null
    var locationType: LocationType? = null
    var locationValue: String? = null
    var locationLabel: String? = null
    var participants: List<User>? = null
    var participantNames: List<String>? = null
    var groups: List<Group>? = null
    var groupNames: List<String>? = null
    var resources: List<CalendarResource>? = null
    var addresses: List<Address>? = null
    var estate: List<Estate>? = null
    var travelTimePre: Duration? = null
    var travelTimePost: Duration? = null
    var reminder: Boolean = false
    /**
     * `None` means no reminder; the form keeps `reminder` false exactly when the notice is `None`.
     */
    var reminderNotice: ReminderNotice = ReminderNotice.None
    var reminderTypes: List<ReminderType> = emptyList()

    /**
     * Same name as the backend field; the flag is isPrivate.
     */
    var private: Boolean
        /**
         * `isPrivate` already compiles to the JVM accessors `isPrivate()` and `setPrivate()`, so
         * this property's accessors need other JVM names to avoid a clash.
         */
        @JvmName("getPrivateFlag") get() = isPrivate
        @JvmName("setPrivateFlag") set(value) {
            isPrivate = value
        }

    /**
     * Every field is assigned by reference, so the copy shares list instances and Joda
     * DateTime/Duration values (which are immutable) with this dataset; it only stays independent
     * while callers replace lists instead of changing them.
     */
    fun copy(id: Int): AppointmentDataset = AppointmentDataset(id).also {
        it.subject = subject
        it.type = type
        it.isPrivate = isPrivate
        it.confirmation = confirmation
        it.status = status
        it.from = from
        it.to = to
        it.dayAppointment = dayAppointment
        it.notes = notes
        it.locationType = locationType
        it.locationValue = locationValue
        it.locationLabel = locationLabel
        it.participants = participants
        it.participantNames = participantNames
        it.groups = groups
        it.groupNames = groupNames
        it.resources = resources
        it.addresses = addresses
        it.estate = estate
        it.travelTimePre = travelTimePre
        it.travelTimePost = travelTimePost
        it.reminder = reminder
        it.reminderNotice = reminderNotice
        it.reminderTypes = reminderTypes
    }
}
