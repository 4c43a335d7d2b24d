/*
 * Plugs EmailCreateFragment.newInstance() into ShareActivity as the share fragment, unless the
 * constructor is given another fragment.
 */
package de.zendedex.app.android.activities

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.fragments.email.EmailCreateFragment

class ShareEmailActivity<B : ViewBinding>(
    override var shareFragment: Fragment = EmailCreateFragment.newInstance()
) : ShareActivity()
