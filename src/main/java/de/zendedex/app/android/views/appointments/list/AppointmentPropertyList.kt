/*
 * Supplies the SimpleList base with a new AppointmentPropertyView, built on this list's context,
 * each time createItemView is called.
 */
package de.zendedex.app.android.views.appointments.list

import android.content.Context
import android.util.AttributeSet
import de.zendedex.app.android.views.appointments.AppointmentPropertyView
import de.zendedex.app.base.views.list.base.SimpleList

/**
 * The estates of an appointment.
 */
class AppointmentPropertyList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleList<AppointmentPropertyView>(context, attrs) {

    /**
     * Each call builds a separate view instance; nothing is cached or reused here.
     */
    override fun createItemView() = AppointmentPropertyView(context)
}
