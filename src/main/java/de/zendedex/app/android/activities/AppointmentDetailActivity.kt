/*
 * Declares a ShareActivity whose shared fragment defaults to a new AppointmentDetailFragment,
 * which a constructor argument can replace.
 */
package de.zendedex.app.android.activities

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.fragments.appointment.AppointmentDetailFragment

class AppointmentDetailActivity<B : ViewBinding>(
    override var shareFragment: Fragment = AppointmentDetailFragment()
) : ShareActivity()
