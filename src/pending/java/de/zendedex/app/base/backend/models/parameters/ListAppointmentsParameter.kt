package de.zendedex.app.base.backend.models.parameters

import org.joda.time.DateTime

class ListAppointmentsParameter(
    dateStart: DateTime?,
    dateEnd: DateTime?,
    showCancelled: Boolean? = true,
    users: List<Int>? = null,
    groups: List<Int>? = null,
    allusers: Boolean? = false
) : Parameter() {

    init {
        // Dates pass through customDateTimeFormat before being added; showConfirmationStatus is
        // always sent as true.
        addNonNull("datestart", customDateTimeFormat.format(dateStart))
        addNonNull("dateend", customDateTimeFormat.format(dateEnd))
        addNonNull("showcancelled", showCancelled)
        addNonNull("users", users)
        addNonNull("groups", groups)
        addNonNull("allusers", allusers)
        addNonNull("showConfirmationStatus", true)
    }
}
