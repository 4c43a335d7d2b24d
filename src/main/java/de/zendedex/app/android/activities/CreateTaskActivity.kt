/*
 * Declares a ShareActivity whose shareFragment defaults to a fresh CreateTaskFragment from
 * newInstance, which a constructor argument can override.
 */
package de.zendedex.app.android.activities

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.fragments.task.CreateTaskFragment

class CreateTaskActivity<B : ViewBinding>(
    override var shareFragment: Fragment = CreateTaskFragment.newInstance()
) : ShareActivity()
