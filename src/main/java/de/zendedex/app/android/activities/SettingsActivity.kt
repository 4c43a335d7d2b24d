/*
 * Wraps SettingsFragment in the shared container. The page extra from the second newInstance
 * becomes the fragment's root key, and title changes are mirrored into the toolbar.
 */
package de.zendedex.app.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ActivityFragmentContainerBinding
import de.zendedex.app.android.fragments.settings.SettingsFragment
import de.zendedex.app.base.activites.BaseActivity

/**
 * Shows the settings; with a page key only that sub-screen of the settings (the nested preference
 * screen with this key).
 */
class SettingsActivity : BaseActivity<ActivityFragmentContainerBinding>(ActivityFragmentContainerBinding::inflate) {

    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        setupContainer()
        // Only runs on first creation; after recreation the restored fragment keeps its arguments.
        if (savedInstanceState == null) {
            val fragment = SettingsFragment.newInstance()
            intent.getStringExtra(EXTRA_PAGE)?.let {
                // PreferenceFragmentCompat passes this argument as rootKey to onCreatePreferences.
                fragment.arguments = Bundle().apply { putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, it) }
            }
            createAndGoToRoot(fragment)
        }
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // The toolbar is looked up inside the app bar layout; if it is absent, the title is simply
        // not set.
        binding.appbar.root.findViewById<Toolbar>(R.id.toolbar)?.title = title
    }

    companion object {
        private const val EXTRA_PAGE = "extra.page"

        fun newInstance(context: Context): Intent = Intent(context, SettingsActivity::class.java)

        fun newInstance(context: Context, page: String): Intent = newInstance(context).putExtra(EXTRA_PAGE, page)
    }
}
