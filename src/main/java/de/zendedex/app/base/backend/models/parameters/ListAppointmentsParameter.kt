/*
 * Builds appointment-list request parameters for a date range, with cancelled entries shown and
 * all users off unless the caller passes other values.
 */
package de.zendedex.app.base.backend.models.parameters

import org.joda.time.DateTime

class ListAppointmentsParameter(
    start: DateTime?,
    end: DateTime?,
    showCancelled: Boolean? = true,
    userIds: List<Int>? = null,
    groupIds: List<Int>? = null,
    allusers: Boolean? = false,
    mentionedUsers: Boolean? = null
) : Parameter() {

    init {
        // Both bounds go through customDateTimeFormat before they are stored, so the request holds
        // formatted values rather than the DateTime objects.
        addNonNull("datestart", customDateTimeFormat.format(start))
        addNonNull("dateend", customDateTimeFormat.format(end))
        addNonNull("showcancelled", showCancelled)
        addNonNull("users", userIds)
        addNonNull("groups", groupIds)
        addNonNull("allusers", allusers)
        addNonNull("mentionedUsers", mentionedUsers)
        addNonNull("showConfirmationStatus", true)
    }
}
