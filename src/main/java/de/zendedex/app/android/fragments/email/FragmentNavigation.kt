package de.zendedex.app.android.fragments.email

import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.base.activites.BaseActivity

/**
 * Returns to the screen before this one.
 */
fun BaseFragment<*>.goBack() {
    (activity as? BaseActivity<*>)?.goBack()
}
