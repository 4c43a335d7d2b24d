package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.DashboardAppointment

class AppointmentItem(
    val data: DashboardAppointment,
    val isLast: Boolean,
    val secondaryColor: Boolean,
    val highlighted: Boolean = false,
    val isCheckedIn: Boolean = false
) : GenericAdapter.AbstractListItem("a:${data.id}", 403) {

    /**
     * Data, isLast, secondaryColor, highlighted and isCheckedIn are all compared, so a change in any
     * of them counts as different content.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        if (other is AppointmentItem) {
            return other.data == data
                    && other.isLast == isLast
                    && other.secondaryColor == secondaryColor
                    && other.highlighted == highlighted
                    && other.isCheckedIn == isCheckedIn
        }

        return false
    }
}
