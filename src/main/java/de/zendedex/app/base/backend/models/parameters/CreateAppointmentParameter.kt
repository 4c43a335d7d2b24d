/*
 * Builds the calendar entry from required and optional arguments. Subject, start, end, type,
 * whole-day and private are always sent. Every other key appears only when its argument is
 * non-null.
 */
package de.zendedex.app.base.backend.models.parameters

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * New calendar entry. Keys are those of a calendar record as read back: start_dt/end_dt
 * "yyyy-MM-dd HH:mm:ss", art (type), ganztags, description (subject), participants as fuer,
 * addresses and estate as assignedaddressids/assignedobjectids.
 */
class CreateAppointmentParameter(
    subject: String,
    from: DateTime,
    to: DateTime,
    type: String,
    wholeDay: Boolean = false,
    notes: String? = null,
    private: Boolean = false,
    addressIds: List<Int>? = null,
    estateId: Int? = null,
    participants: List<Int>? = null,
    groupIds: List<Int>? = null,
    location: Location? = null,
    reminderTypes: List<ReminderType>? = null,
    reminderNotice: ReminderNotice? = null,
    calendarResourceIds: Array<String>? = null,
    travelTimePre: Duration? = null,
    travelTimePost: Duration? = null,
    status: String? = null
) : Parameter() {
    init {
        put("description", subject)
        // Printed with the shared "yyyy-MM-dd HH:mm:ss" formatter. That pattern sets no zone, so
        // the time is written in the DateTime's own zone.
        put("start_dt", customDateTimeFormat.print(from))
        put("end_dt", customDateTimeFormat.print(to))
        put("art", type)
        put("ganztags", wholeDay)
        addNonNull("note", notes)
        // The private flag is sent as the string "1" or "0", while ganztags above is a JSON
        // boolean.
        put("private_appointment", if (private) "1" else "0")
        addNonNull("assignedaddressids", addressIds)
        // A single estate id is wrapped in a one-element list. For example, 7 becomes [7].
        addNonNull("assignedobjectids", estateId?.let { listOf(it) })
        addNonNull("fuer", participants)
        addNonNull("groups", groupIds)
        addNonNull("location", location)
        // Enums are reduced to their wire values. [POPUP, EMAIL] becomes ["popup","email"], and
        // ONE_HOUR becomes 60.
        addNonNull("reminderTypes", reminderTypes?.map { it.value })
        addNonNull("reminderNotice", reminderNotice?.value)
        addNonNull("ressourcen", calendarResourceIds)
        // The Duration object is passed as is. Its JSON form depends on the adapters registered
        // with Gson.
        addNonNull("transitTimePre", travelTimePre)
        addNonNull("transitTimePost", travelTimePost)
        addNonNull("status", status)
    }
}
