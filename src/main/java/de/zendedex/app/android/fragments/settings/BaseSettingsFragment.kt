/*
 * Sets the activity title on every resume: the preference screen's title when the fragment was
 * opened at a nested preference root, otherwise the subclass's title resource, or nothing when
 * that is 0.
 */
package de.zendedex.app.android.fragments.settings

import androidx.preference.PreferenceFragmentCompat

/**
 * Settings screen that names its title; the hosting activity shows it.
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat() {

    open fun getTitleResId(): Int = 0

    override fun onResume() {
        super.onResume()
        val title = preferenceScreen?.title?.takeIf { arguments?.containsKey(ARG_PREFERENCE_ROOT) == true }
        if (title != null) {
            activity?.title = title
        } else if (getTitleResId() != 0) {
            activity?.setTitle(getTitleResId())
        }
    }
}
