/*
 * Builds the settings screen from the settings_overview XML resource and gives each entry its
 * action. Lookups go through the context-taking findPreference helper, which returns null without
 * a context, so listeners are only attached when one exists. Sub-screens open through
 * SettingsActivity with a key string. The help, impress and privacy-policy entries start
 * MainActivity with an "extra.go.to" value. The fingerprint category is hidden on devices without
 * strong biometrics, and the analytics switch is passed on to Firebase.
 */
package de.zendedex.app.android.fragments.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.analytics.FirebaseAnalytics
import de.zendedex.app.R
import de.zendedex.app.android.activities.LoginActivity
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.activities.SettingsActivity
import de.zendedex.app.android.tools.openWebsite
import de.zendedex.app.base.tools.DefaultSharedPref
import de.zendedex.app.base.tools.DialogHelper
import de.zendedex.app.getBaseApplication

class SettingsFragment: BaseSettingsFragment() {
  /**
   * Fills the version summary from the application, e.g. versionName 2.1 and versionCode 42 give
   * "Version 2.1 (42)".
   */
  private fun setupInfoTexts(){
    val context = requireContext()
    val app = getBaseApplication(context)
    findPreference<Preference>(context,R.string.preference_version)?.setSummary(
      "Version ${app.versionName} (${app.versionCode})")
  }

  private fun setupLicenseTexts(){
    // Uses the nullable context, so with no context the lookup yields null and the entry gets no
    // click listener.
    val preferenceLicenses = findPreference<Preference>(context,R.string.preference_licenses)
    preferenceLicenses?.setOnPreferenceClickListener { preference: Preference ->
      startActivity(Intent(context, OssLicensesMenuActivity::class.java))
      // Returning true marks the click as handled.
      true
    }
  }
  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    // Must run first, because every lookup below reads from the inflated preference hierarchy.
    setPreferencesFromResource(R.xml.settings_overview, rootKey)
    setupInfoTexts()
    setupLicenseTexts()

    // One nullable snapshot is reused for every lookup, and each lookup returns null if it is
    // null.
    val context = context
    val preferenceEmail = findPreference<Preference>(context,R.string.preference_email)
    preferenceEmail?.setOnPreferenceClickListener { preference: Preference ->
      startActivity(SettingsActivity.newInstance(requireContext(), "email.preference"))
      true
    }

    val preferenceAdresses = findPreference<Preference>(context,R.string.preference_addresses)
    preferenceAdresses?.setOnPreferenceClickListener { preference: Preference ->
      startActivity(SettingsActivity.newInstance(requireContext(), "gather.address.preference"))
      true
    }

    if (context != null) {
      // Strong biometrics are checked only from API 23 on; older devices and devices where
      // canAuthenticate does not report success take the else branch.
      if (Build.VERSION.SDK_INT >= 23 && BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
        // The re-login listener is attached only when fingerprint login is off and no login is
        // saved; otherwise the switch keeps its default behaviour.
        if(!DefaultSharedPref.isUsingFingerprintAuthentication(context)) {
          if(DefaultSharedPref.getLogin(requireContext()) == null){
            val fingerprint = findPreference<Preference>(context,R.string.preference_fingerprint)
            // Any change asks the user to log in again; the new value is not stored here.
            val listener: Preference.OnPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
              DialogHelper.showReLoginForFingerprintDialog(this.context) {
                // The dialog callback opens LoginActivity with the logout extra and finishes the
                // hosting activity.
                startActivity(Intent(requireActivity(), LoginActivity::class.java)
                  .putExtra("INTENT_EXTRA_LOGOUT", true))
                requireActivity().finish()
              }
              false
            }
            fingerprint?.setOnPreferenceChangeListener(listener)
          }
        }
      } else {
        // Hides the whole fingerprint category, not just the switch.
        findPreference<PreferenceCategory>(context,R.string.preference_category_fingerprint)?.setVisible(false)
      }
      val preferenceAnalytics = findPreference<Preference>(context,R.string.preference_allow_analytics)
      preferenceAnalytics?.setOnPreferenceChangeListener { preference: Preference, newValue: Any? ->
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // A null value counts as disabled.
        firebaseAnalytics.setAnalyticsCollectionEnabled((newValue as Boolean?) ?: false)
        // Returning true lets the preference store the new value as well.
        true
      }
    }
    // This link is wired only while the fragment is attached to an activity, which is passed to
    // openWebsite.
    activity?.let {
      val preferencePrivacy = findPreference<Preference>(context,R.string.preference_privacy)
      preferencePrivacy?.setOnPreferenceClickListener { preference ->
        openWebsite(it, "https://company.example/datenschutz.xhtml")
        true
      }
    }
    val preferenceHelp = findPreference<Preference>(context,R.string.preference_help)
    preferenceHelp?.setOnPreferenceClickListener {
      // These three entries differ only in the "extra.go.to" value that MainActivity receives.
      val intent = Intent(this.context, MainActivity::class.java)
      intent.putExtra("extra.go.to", "help")
      startActivity(intent)
      true
    }
    val preferenceImpress = findPreference<Preference>(context,R.string.preference_impress)
    preferenceImpress?.setOnPreferenceClickListener {
      val intent = Intent(this.context, MainActivity::class.java)
      intent.putExtra("extra.go.to", "impress")
      startActivity(intent)
      true
    }
    val preferencePrivacy2 = findPreference<Preference>(context,R.string.preference_privacy_policy)
    preferencePrivacy2?.setOnPreferenceClickListener {
      val intent = Intent(this.context, MainActivity::class.java)
      intent.putExtra("extra.go.to", "privacy.policy")
      startActivity(intent)
      true
    }
  }

  override fun getTitleResId(): Int {
    // Title shown for this screen.
    return R.string.settings
  }

  companion object {
    /**
     * Takes no arguments, so a plain constructor call is enough.
     */
    fun newInstance(): SettingsFragment {
      return SettingsFragment()
    }
  }
}
