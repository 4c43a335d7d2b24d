package de.zendedex.app.base.model

/**
 * An appointment as a dashboard entry; a multi-day appointment gets one entry per day, marked as
 * its first or last day.
 */
data class DashboardAppointment(
    val id: String,
    val appointment: Appointment,
    val checkedInState: CheckedInState?,
    val multiDay: Boolean,
    val multiDayStart: Boolean,
    val multiDayEnd: Boolean
) {
    /** The user whose calendar was queried for this entry. */
    var queriedByUserId: Int? = null
}
