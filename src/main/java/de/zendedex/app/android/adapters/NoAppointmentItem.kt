/*
 * Placeholder item for a day without appointments, keyed by "na:" plus that day's start-of-day
 * millis.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import org.joda.time.LocalDate

class NoAppointmentItem(date: LocalDate) : GenericAdapter.AbstractListItem("na:" + date.toDateTimeAtStartOfDay().millis, 402) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return true
    }
}
