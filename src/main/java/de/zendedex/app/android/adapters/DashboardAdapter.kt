/*
 * Adds dashboard rows to the loading adapter. createVH builds a holder for each known view type,
 * and bindVH hands each holder its matching item. Unknown holders and types go to the superclass.
 * The adapter also stores a calendar flag and an appointment click callback.
 */
package de.zendedex.app.android.adapters

import android.view.ViewGroup
import de.zendedex.app.android.databinding.DashboardItemHeaderBinding
import de.zendedex.app.android.databinding.ItemDashboardAppointmentBinding
import de.zendedex.app.android.databinding.ItemDashboardNoAppointmentsBinding
import de.zendedex.app.base.model.Appointment

class DashboardAdapter(var isOwnCalendar: Boolean = true) : OnOfficeLoadingAdapter() {

    var onAppointmentClicked: ((Appointment) -> Unit)? = null

    /**
     * Both setters are renamed on the JVM because the properties already generate setOwnCalendar
     * and setOnAppointmentClicked, which would clash with these functions.
     */
    @JvmName("setOwnCalendarValue")
    fun setOwnCalendar(ownCalendar: Boolean) { isOwnCalendar = ownCalendar }

    @JvmName("setOnAppointmentClickedListener")
    fun setOnAppointmentClicked(listener: ((Appointment) -> Unit)?) { onAppointmentClicked = listener }

    /**
     * Each item must be the type its holder expects, or the cast throws a ClassCastException.
     */
    override fun bindVH(holder: ViewHolder, data: ListItem) {
        when (holder) {
            is NoAppointmentViewHolder -> holder.bind(data as NoAppointmentItem)
            is AppointmentViewHolder -> holder.bind(data as AppointmentItem)
            is CurrentlyCheckedInViewHolder -> holder.bind(data as CurrentlyCheckedInHeaderItem)
            else -> super.bindVH(holder, data)
        }
    }

    /**
     * View types 402, 403 and 405 are created here; any other type falls to super, which may
     * return null.
     */
    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            403 -> AppointmentViewHolder(this, ItemDashboardAppointmentBinding.inflate(inflater(parent.context), parent, false))
            405 -> CurrentlyCheckedInViewHolder(DashboardItemHeaderBinding.inflate(inflater(parent.context), parent, false))
            402 -> NoAppointmentViewHolder(ItemDashboardNoAppointmentsBinding.inflate(inflater(parent.context), parent, false))
            else -> super.createVH(parent, viewType)
        }
    }
}
