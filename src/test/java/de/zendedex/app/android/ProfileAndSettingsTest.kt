/*
 * Drives the signed-in app through its profile and settings screens under Robolectric and checks
 * what they show and which screens they start. The helpers build on one another: profile() signs
 * in and opens the profile, and settings() goes on from there and builds the settings screen from
 * the intent that the click recorded. click() runs a preference's listener and then drains the
 * main looper, so the activity it starts can be built next. Static prompt state on DrawerActivity
 * is reset where a test reads it.
 */
package de.zendedex.app.android

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.preference.Preference
import de.zendedex.app.android.fragments.settings.SettingsFragment
import de.zendedex.app.android.activities.DrawerActivity
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.activities.SettingsActivity
import de.zendedex.app.base.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileAndSettingsTest : AppTest() {

    private fun profile(): MainActivity {
        val main = signedIn()
        main.findViewById<View>(R.id.userContainer).performClick()
        // The logout button exists only once the profile screen is shown, so waiting for it marks
        // the navigation as done.
        waitFor("the profile") { main.findViewById<View>(R.id.btnLogout) != null }
        return main
    }

    private fun settings(): SettingsActivity {
        val main = profile()
        main.findViewById<View>(R.id.btnSettings).performClick()
        // Robolectric only records started activities, so the intent recorded by the button click
        // is built and set up here to get a live settings screen.
        return Robolectric.buildActivity(SettingsActivity::class.java, started(SettingsActivity::class.java)).setup().get()
    }

    /**
     * Takes the settings fragment from the activity's fragments and looks up the preference whose
     * key is the given string resource. It throws if either is missing.
     */
    private fun preference(activity: SettingsActivity, key: Int): Preference =
        (activity.supportFragmentManager.fragments.first { it is SettingsFragment } as SettingsFragment).findPreference(app.getString(key))!!

    private fun click(activity: SettingsActivity, key: Int) {
        val preference = preference(activity, key)
        // Runs the preference's click listener directly, so no laid-out list row is needed. It
        // throws if no listener is set.
        preference.onPreferenceClickListener!!.onPreferenceClick(preference)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun page(intent: Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    @Test
    fun profileShowsTheSignedInUser() {
        val main = profile()
        waitFor("the user") { texts(main.window.decorView).containsAll(listOf("Anna Berg", "anna@office.test")) }
    }

    @Test
    fun settingsShowTheVersionAndOpenTheAddressCollectionPage() {
        // This static flag carries over between activities and tests, so it is cleared before the
        // final check reads it.
        DrawerActivity.isUpdateShown = null
        val settings = settings()
        assertEquals("Version 1.0 (1)", preference(settings, R.string.preference_version).summary)
        click(settings, R.string.preference_addresses)
        val page = Robolectric.buildActivity(SettingsActivity::class.java, started(SettingsActivity::class.java)).setup().get()
        waitFor("the address collection settings") { texts(page.window.decorView).contains(app.getString(R.string.pref_title_gather_sms_text)) }
        waitFor("the minimum version") { backend.store().received().any { it.toString().contains("minimumVersionCode") } }
        // Drains the looper several times with short sleeps. This lets an answer to the
        // minimum-version request that arrives off the main thread be handled before the
        // assertion.
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull("the seed's minimum version asks for no update", DrawerActivity.isUpdateShown)
    }

    @Test
    fun settingsOpenTheImprintFromTheBackendAndThePrivacyPolicy() {
        val settings = settings()
        click(settings, R.string.preference_impress)
        // The imprint opens in a MainActivity started by the click, so that activity is built from
        // the recorded intent and its web view is checked for the backend's text.
        val imprint = page(started(MainActivity::class.java))
        waitFor("the imprint") {
            shadowOf(imprint.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data?.contains("Demo Immobilien GmbH") == true
        }

        click(settings, R.string.preference_privacy_policy)
        val privacy = page(started(MainActivity::class.java))
        // The privacy policy is loaded by URL rather than as inline data.
        assertEquals(Constants.URL_PRIVACY_AGREEMENT, shadowOf(privacy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
