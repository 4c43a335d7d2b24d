/*
 * Models one calendar appointment with its participants, resources, repetition and confirmation
 * data. The secondary constructor maps the backend's parameter names onto the primary one. clone()
 * moves an appointment to another date, giving one occurrence of a repeating series. addresses and
 * objects are declared outside the constructor, so copy(), equals and hashCode ignore them; this
 * is why clone() copies them over by hand.
 */
package de.zendedex.app.base.model

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Duration

/**
 * A calendar appointment. The primary constructor uses the names the screens read; the secondary
 * one takes the backend mapping's names (title, location, contacts, properties, repeats, ...).
 */
data class Appointment(
    val id: Int,
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    /** The subject. */
    val description: String?,
    val locationType: LocationType?,
    val locationValue: String?,
    val type: String?,
    val typeValue: String?,
    val note: String?,
    val creator: String?,
    val fullDay: Boolean,
    val cancelled: Boolean,
    val status: AppointmentStatus,
    val private: Boolean,
    /** User names of the participants. */
    val assignees: List<String>?,
    /** Group names of the participants. */
    val groups: List<String>?,
    val resources: List<CalendarResource>?,
    val addressIds: List<Int>?,
    val objectIds: List<Int>?,
    val overlapIds: List<Int>?,
    val alternatives: List<Int>?,
    val repeat: Repeat?,
    val transitTimePre: Duration?,
    val transitTimePost: Duration?,
    /** User ids of the participants, in the order of [assignees]. */
    val userIds: List<Int>?,
    val addressConfirmationStatuses: List<AddressConfirmationStatus>?,
    val confirmationStatus: ConfirmationStatus?
) {

    /** The addresses of [addressIds], once loaded. */
    var addresses: List<Address>? = null

    /** The estates of [objectIds], once loaded. */
    var objects: List<Estate>? = null

    /**
     * Maps by position onto the primary constructor. title becomes description, location becomes
     * locationValue and typeId becomes typeValue. allDay becomes fullDay, users becomes assignees,
     * contacts becomes addressIds and properties becomes objectIds. contactId fills creator. The
     * note falls back to the description: with note null and description "Visit", note is "Visit".
     */
    constructor(
        id: Int,
        startDateTime: DateTime,
        endDateTime: DateTime,
        title: String?,
        locationType: LocationType? = null,
        location: String?,
        type: String?,
        typeId: String?,
        description: String?,
        note: String?,
        allDay: Boolean,
        cancelled: Boolean,
        status: AppointmentStatus,
        privateEvent: Boolean,
        users: List<String>?,
        groupIds: List<String>?,
        resources: List<CalendarResource>?,
        contacts: List<Int>?,
        properties: List<Int>?,
        overlapIds: List<Int>?,
        alternatives: List<Int>?,
        repeats: Repeat?,
        travelTimeBefore: Duration?,
        travelTimeAfter: Duration?,
        mentionedUserIds: List<Int>?,
        addressConfirmationStatus: List<AddressConfirmationStatus>?,
        confirmationStatus: ConfirmationStatus?,
        contactId: String? = null
    ) : this(
        id, startDateTime, endDateTime, title, locationType, location, type, typeId, note ?: description, contactId,
        allDay, cancelled, status, privateEvent, users, groupIds, resources, contacts, properties, overlapIds,
        alternatives, repeats, travelTimeBefore, travelTimeAfter, mentionedUserIds, addressConfirmationStatus,
        confirmationStatus
    )

    /**
     * The same appointment on another day (an occurrence of a repeating one): same start time and
     * length, loaded addresses and estates kept.
     */
    fun clone(date: LocalDate): Appointment {
        // Combines the new date with the original start's local time, in the original start's
        // zone.
        val start = date.toDateTime(startDateTime.toLocalTime(), startDateTime.zone)
        // Keeps the length in milliseconds. For example, 09:00 to 10:30 cloned to another date
        // gives 09:00 plus 5,400,000 ms, which is 10:30; a two-day appointment stays two days
        // long.
        val end = start.plus(endDateTime.millis - startDateTime.millis)
        // copy() takes only constructor properties, so the loaded addresses and estates are set on
        // the copy afterwards. The same list objects are shared between the original and the copy.
        return copy(startDateTime = start, endDateTime = end).also {
            it.addresses = addresses
            it.objects = objects
        }
    }
}
