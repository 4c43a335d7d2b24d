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
     * Only data and isLast are compared, so a change in secondaryColor, highlighted or isCheckedIn
     * alone counts as the same content.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        if (other is AppointmentItem) {
            return other.data == data
                    && other.isLast == isLast
        }

        return false
    }
}
