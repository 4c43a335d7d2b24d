/*
 * Lists the reminder lead times offered for appointments, each with the string resource used to
 * show it.
 */
package de.zendedex.app.android.viewmodels

import de.zendedex.app.android.R

/**
 * How long before an appointment its reminder goes off: an amount and its unit.
 */
enum class ReminderNotice(val minutes: Int, val description: Int) {
    /**
     * The number is counted in the unit the entry names, so Hours2 holds 2, not 120. None and
     * Minutes0 both hold 0 and differ only in their description.
     */
    None(0, R.string.none_reminder),
    Minutes0(0, R.string.travel_time_minutes),
    Minutes05(5, R.string.travel_time_minutes),
    Minutes15(15, R.string.travel_time_minutes),
    Minutes30(30, R.string.travel_time_minutes),
    Minutes45(45, R.string.travel_time_minutes),
    Hours1(1, R.string.travel_time_hour),
    Hours2(2, R.string.travel_time_hours),
    Hours3(3, R.string.travel_time_hours),
    Hours12(12, R.string.travel_time_hours),
    Hours15(15, R.string.travel_time_hours),
    Days1(1, R.string.general_day),
    Days2(2, R.string.general_days),
    Days3(3, R.string.general_days),
    Weeks1(1, R.string.general_week),
    Weeks2(2, R.string.general_weeks),
    Weeks3(3, R.string.general_weeks)
}
