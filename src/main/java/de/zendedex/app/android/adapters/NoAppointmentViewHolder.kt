/*
 * View holder that only shows the no-appointments layout, adding nothing to the generic holder.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemDashboardNoAppointmentsBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

internal class NoAppointmentViewHolder(binding: ItemDashboardNoAppointmentsBinding) :
    GenericViewHolder<NoAppointmentItem>(
        binding.root
    )
