/*
 * Plugs AppointmentAddressView into SimpleList as its row view; createItemView returns a new row
 * built with this list's context on every call.
 */
package de.zendedex.app.android.views.appointments.list

import android.content.Context
import android.util.AttributeSet
import de.zendedex.app.android.views.appointments.AppointmentAddressView
import de.zendedex.app.base.views.list.base.SimpleList

/**
 * The addresses of an appointment.
 */
class AppointmentAddressesList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleList<AppointmentAddressView>(context, attrs) {

    override fun createItemView() = AppointmentAddressView(context)
}
