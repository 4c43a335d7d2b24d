/*
 * Declares a ShareActivity whose shareFragment defaults to a CreateAppointmentFragment built by
 * newInstance, which callers may override through the constructor.
 */
package de.zendedex.app.android.activities

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.fragments.appointment.CreateAppointmentFragment

class CreateAppointmentActivity<B : ViewBinding>(
    override var shareFragment: Fragment = CreateAppointmentFragment.newInstance()
) : ShareActivity()
