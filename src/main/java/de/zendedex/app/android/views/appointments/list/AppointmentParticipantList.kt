/*
 * Supplies the SimpleList base with a new AppointmentParticipantView, built on this list's own
 * context, each time createItemView is called, so every participant row uses that view.
 */
package de.zendedex.app.android.views.appointments.list

import android.content.Context
import android.util.AttributeSet
import de.zendedex.app.android.views.appointments.AppointmentParticipantView
import de.zendedex.app.base.views.list.base.SimpleList

/**
 * The participants of an appointment.
 */
class AppointmentParticipantList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleList<AppointmentParticipantView>(context, attrs) {

    /**
     * Each call builds a separate view instance; nothing is cached or reused here.
     */
    override fun createItemView() = AppointmentParticipantView(context)
}
