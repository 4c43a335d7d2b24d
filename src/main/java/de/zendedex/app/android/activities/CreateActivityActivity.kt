/*
 * Declares a ShareActivity whose shareFragment defaults to a CreateActivityFragment from
 * newInstance, created anew for each construction without an argument.
 */
package de.zendedex.app.android.activities

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.fragments.CreateActivityFragment

class CreateActivityActivity<B : ViewBinding>(
    override var shareFragment: Fragment = CreateActivityFragment.newInstance()
) : ShareActivity()
