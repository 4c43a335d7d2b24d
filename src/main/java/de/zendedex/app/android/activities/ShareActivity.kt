/*
 * Hosts one fragment for screens opened from outside the app. On first creation the subclass's
 * shareFragment gets the launching intent's extras merged into its arguments and becomes the root.
 * setupContainer is shared with other container activities: it wires the container toolbar's title
 * and back button, and watches the fragment in R.id.fragment_container to decide on the app bar.
 */
package de.zendedex.app.android.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ActivityFragmentContainerBinding
import de.zendedex.app.base.activites.BaseActivity

/**
 * Screen showing a single fragment that other apps or links open directly (share targets, deep
 * links). The intent's extras become the fragment's arguments.
 */
abstract class ShareActivity : BaseActivity<ActivityFragmentContainerBinding>(ActivityFragmentContainerBinding::inflate) {

    abstract var shareFragment: Fragment

    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        setupContainer()
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment with its saved arguments, so it is not built and added again.
        if (savedInstanceState == null) {
            val fragment = shareFragment
            val arguments = fragment.arguments ?: Bundle()
            // Arguments the fragment already has are kept, and an extra with the same key replaces
            // them.
            intent.extras?.let { arguments.putAll(it) }
            fragment.arguments = arguments
            createAndGoToRoot(fragment)
        }
    }
}

/**
 * The container's own toolbar is shown only while the fragment brings none; it goes back on the
 * navigation button.
 */
internal fun BaseActivity<ActivityFragmentContainerBinding>.setupContainer() {
    val toolbar = binding.appbar.root.findViewById<Toolbar>(R.id.toolbar)
    toolbar?.setNavigationOnClickListener { performBackNavigation() }
    toolbar?.title = title
    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f.id == R.id.fragment_container) {
                // Callbacks are registered non-recursively, so only the direct child in the
                // container is checked; any view with id R.id.toolbar inside it counts as its own
                // toolbar.
                binding.appbar.root.isVisible = v.findViewById<View>(R.id.toolbar) == null
            }
        }
    }, false)
}
