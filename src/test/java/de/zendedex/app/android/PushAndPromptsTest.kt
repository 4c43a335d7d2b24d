/*
 * Checks four things: push registration, unregistration on sign-out and on a forced logout, the
 * update prompt driven by the backend, and the rating prompt. Each test signs in through the
 * shared base class. It then reads the backend's stored records and the app's shared preferences
 * to see what the app sent and kept. Static flags on DrawerActivity record whether a prompt was
 * already shown. They are reset where a test needs a prompt to appear again, because they outlive
 * single activities.
 */
package de.zendedex.app.android

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import de.zendedex.app.android.activities.DrawerActivity
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.MessengerDetailFragment
import de.zendedex.app.android.fragments.ProfileFragment
import de.zendedex.app.android.fragments.email.EmailListFragment
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.tools.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PushAndPromptsTest : AppTest() {

    @Test
    fun signedInDeviceIsRegisteredForPushAndNotificationsOpenTheirScreens() {
        signedIn()
        val prefs = app.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
        // Waits on the preference flag, which the app sets once the registration has been
        // answered.
        waitFor("the push registration") { prefs.getBoolean(Constants.SHARED_PREF_FIREBASE_TOKEN_REGISTERED, false) }
        val registered = backend.store().records("registerdeviceforpush").map { it.getAsJsonObject("elements") }
        // The registered push id must equal the token kept in preferences, and the list form also
        // requires exactly one registration.
        assertEquals(listOf(prefs.getString(Constants.SHARED_PREF_FIREBASE_TOKEN, null)), registered.map { it.get("devicePushId").asString })
        assertEquals("17", registered.single().get("userid").asString)

        // Notification intents are built as the app builds them and opened in fresh activities,
        // checking that each shows its own fragment.
        val chat = Robolectric.buildActivity(MainActivity::class.java, MainActivity.goToMessenger(app, "18", "42")).setup().get()
        assertTrue(chat.supportFragmentManager.fragments.any { it is MessengerDetailFragment })
        val mail = Intent(app, MainActivity::class.java).putExtra("emailidentity", "1").putExtra("folderid", "INBOX")
        val inbox = Robolectric.buildActivity(MainActivity::class.java, mail).setup().get()
        assertTrue(inbox.supportFragmentManager.fragments.any { it is EmailListFragment })
    }

    @Test
    fun signOutAndAForcedLogoutUnregisterTheDevice() {
        fun registered() = backend.store().records("registerdeviceforpush").map { it.getAsJsonObject("elements").get("userid").asString }
        // The app counts the device as registered once the answer has come back, not when the stand-in has stored it.
        fun registeredBoth() = registered() == listOf("17") && app.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
            .getBoolean(Constants.SHARED_PREF_FIREBASE_TOKEN_REGISTERED, false)
        val main = signedIn()
        waitFor("the push registration") { registeredBoth() }
        main.goToFragment(ProfileFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.btnLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the sign-out") { main.isFinishing }
        // After sign-out the backend holds no registration for the user.
        assertEquals(emptyList<String>(), registered())

        // Signed in again with a stored login, whose password then changes elsewhere while both tokens expire.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.preference_fingerprint), true).commit()
        val again = signedIn()
        waitFor("the push registration") { registeredBoth() }
        // Changing the password on the backend makes any renewal with the old login fail.
        backend.store().changePassword("demo", "anna", "secret2")
        val token = TokenManager.getAccessToken(app)!!
        // Stores the same tokens again with a creation time of zero, so their age marks them as
        // expired and the next request must renew them.
        TokenManager.setAccessToken(AccessToken(token.accesstoken, token.refreshtoken, created = 0), null, null, app, false)
        again.goToFragment(ProfileFragment.newInstance())
        // Opening the profile makes a request. The wait passes only when the app has dropped its
        // access token and the backend holds no registration.
        waitFor("the forced logout") { TokenManager.getAccessToken(app) == null && registered().isEmpty() }
    }

    @Test
    fun updateRequiredByTheBackendIsOffered() {
        DrawerActivity.isUpdateShown = null
        backend.store().records("registry").map { it.getAsJsonObject("elements") }
            .first { it.get("registrykey").asString == "/app/android/minimumVersionCode" }.addProperty("registryvalue", "2")
        val browser = ComponentName("browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // Registers an activity that handles https view intents, so the update button's intent
        // resolves to something.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val main = signedIn()
        waitFor("the update prompt") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.update_message_info)
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button starts a view intent whose data is the store page for the app.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun ratingIsAskedOnATenthStartAfterThreeDaysUntilTheUserSaysNever() {
        signedIn()
        val prefs = app.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
        // One day in milliseconds: 24 × 3600 × 1000 = 86 400 000.
        val day = 24 * 3600 * 1000L
        // Sets the start count and a first-start time that lies `since` ms in the past, then
        // builds a new main activity. It returns true only if the latest dialog is showing and
        // carries the rating text. The static flag is cleared each time so every start may ask
        // again.
        fun start(count: Int, since: Long): Boolean {
            DrawerActivity.isRatingShown = null
            prefs.edit().putInt(Constants.SHARED_PREF_START_COUNT, count).putLong(Constants.SHARED_PREF_START_TIME, System.currentTimeMillis() - since).commit()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            return dialog != null && dialog.isShowing && dialog.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.rateStory)
        }
        // Ten starts but only one day since the first: no prompt.
        assertFalse(start(10, day))
        // Four days have passed, but 11 is not a tenth start, so there is still no prompt.
        assertFalse(start(11, 4 * day))
        // Checks the button's label before clicking it, then drains the looper so the answer is
        // stored.
        fun answer(button: Int, text: String) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).let {
            assertEquals(text, it.text.toString())
            it.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Twenty starts after four days: the prompt shows.
        assertTrue(start(20, 4 * day))
        // Later keeps the prompt coming, as the thirtieth start shows.
        answer(DialogInterface.BUTTON_NEUTRAL, "Later")
        assertTrue(start(30, 4 * day))
        // Never stops it for good, as the fortieth start shows.
        answer(DialogInterface.BUTTON_NEGATIVE, "Never")
        assertFalse(start(40, 4 * day))
    }
}
