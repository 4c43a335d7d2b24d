/*
 * Looks up a preference by its string-resource key; a null context skips the lookup and returns
 * null.
 */
@file:JvmName("SettingsFragmentKt")

package de.zendedex.app.android.fragments.settings

import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

fun <T: Preference> PreferenceFragmentCompat.findPreference(context: Context?, key: Int): T?{
  return context?.let { findPreference(it.getString(key)) }
}
