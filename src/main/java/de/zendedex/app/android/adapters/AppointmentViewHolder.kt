/*
 * Binds one appointment row of the dashboard list: the time range or all-day text, a title with a
 * fallback, the optional location, the checked-in mark, the separator and the background. Every
 * view is set in both branches because a recycled row still holds the previous appointment's
 * state.
 */
package de.zendedex.app.android.adapters

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemDashboardAppointmentBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.model.CheckedInState
import org.joda.time.format.DateTimeFormat

class AppointmentViewHolder(val adapter: DashboardAdapter, val binding: ItemDashboardAppointmentBinding) :
    GenericViewHolder<AppointmentItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            // mItem is read at tap time, so the tap reports the appointment bound at that moment.
            adapter.onAppointmentClicked?.invoke(mItem.data.appointment)
        }
    }

    override fun bind(item: AppointmentItem) {
        super.bind(item)
        val appointment = item.data.appointment
        val timeFormat = DateTimeFormat.shortTime()
        binding.tvTime.text = if (appointment.fullDay) {
            context.getString(R.string.all_day)
        } else {
            timeFormat.print(appointment.startDateTime) + " - " + timeFormat.print(appointment.endDateTime)
        }
        binding.tvTitle.text = if (appointment.description.isNullOrBlank()) {
            context.getString(R.string.appointment_notitle)
        } else {
            appointment.description
        }
        binding.tvTitle.setTypeface(null, if (item.highlighted) Typeface.BOLD else Typeface.NORMAL)
        binding.tvSubtitle.text = appointment.locationValue
        binding.tvSubtitle.visibility = if (appointment.locationValue.isNullOrBlank()) View.GONE else View.VISIBLE
        // The item's own flag wins; otherwise the stored state counts only when
        // adapter.isOwnCalendar is true.
        val checkedIn = item.isCheckedIn || (adapter.isOwnCalendar && item.data.checkedInState == CheckedInState.CHECKED_IN)
        binding.ivCheckedIn.visibility = if (checkedIn) View.VISIBLE else View.GONE
        binding.separator.visibility = if (item.isLast) View.GONE else View.VISIBLE
        itemView.setBackgroundColor(
            if (item.secondaryColor) ContextCompat.getColor(context, R.color.grey_85) else 0
        )
    }
}
