/*
 * Runs the app's session flows end to end under Robolectric, against the local backend that
 * AppTest starts. It covers signing in, a wrong password, signing out, the trial link, routing of
 * intents, tokens handed to AuthReceiver, the fingerprint offer and a forced logout. Each test
 * builds real activities and follows screen changes through the queue of started activities, which
 * started() consumes in order, so each intent can be taken only once. Backend answers arrive off
 * the main thread, so the tests poll with waitFor, which idles the main looper, before they
 * assert. Token state is read through TokenManager, which AppTest clears before each test.
 */
package de.zendedex.app.android

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.tools.DefaultSharedPref
import de.zendedex.app.android.activities.LoginActivity
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.web.HelpFragment
import de.zendedex.app.android.fragments.ProfileFragment
import de.zendedex.app.android.fragments.appointment.AppointmentListFragment
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.receivers.AuthReceiver
import de.zendedex.app.base.tools.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog

/**
 * The seed data signs in customer demo as anna with secret1, and as ben with secret2.
 */
class SessionTest : AppTest() {

    @Test
    fun signInFromTheStartStoresTheTokenAndOpensTheDashboard() {
        val login = signIn("secret1")
        // The login screen finishes only after the backend has answered, so reading the token
        // before this wait would race the sign-in.
        waitFor("the sign-in") { login.isFinishing }
        assertNotNull(TokenManager.getAccessToken(app)?.accesstoken)
        // signIn already took the LoginActivity intent from the queue, so the next one of this
        // type is the dashboard that the login opened.
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup().get()
        assertTrue(main.supportFragmentManager.fragments.any { it is AppointmentListFragment })
    }

    @Test
    fun wrongPasswordShowsTheBackendsErrorAndStoresNoToken() {
        val login = signIn("wrong")
        // The message text comes from the backend's answer, so the test searches every visible
        // text of the window for it.
        waitFor("the backend's error") { texts(login.window.decorView).any { it.contains("Wrong user or password") } }
        // The login button must be usable again so that the user can retry.
        assertTrue(login.findViewById<TextView>(R.id.tv_login).isEnabled)
        assertNull(TokenManager.getAccessToken(app)?.accesstoken)
        // The failed sign-in also leads to a logout that broadcasts INTENT_EXTRA_TOKEN_INVALID,
        // and the test waits for it so that its handling has run before the checks below.
        waitFor("the 106 logout's broadcast") { shadowOf(app).broadcastIntents.any { it.action == Constants.INTENT_EXTRA_TOKEN_INVALID } }
        // Idling the looper runs what that broadcast posted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The error message must still be shown after the logout's handling.
        assertTrue(texts(login.window.decorView).any { it.contains("Wrong user or password") })
        // This drains every intent still queued, and generateSequence stops at the first null.
        val startedScreens = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        // Neither a dashboard nor a second login screen may open after a wrong password.
        assertTrue(startedScreens.none { it == MainActivity::class.java.name || it == LoginActivity::class.java.name })
    }

    @Test
    fun loginScreenNamesItsTrialLink() {
        // The test registers an activity that handles http VIEW intents, so that the link has
        // somewhere to go.
        val browser = ComponentName("browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        // With no token, the launcher's MainActivity starts the login screen, which started()
        // takes next.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        val link = login.findViewById<TextView>(R.id.tv_test_now)
        assertEquals(app.getString(R.string.login_test_now), link.text.toString())
        link.performClick()
        // The link opens the purchase URL as the data of a VIEW intent.
        assertEquals(Constants.URL_PURCHASE_FULL_VERSION, shadowOf(login).nextStartedActivity.dataString)
    }

    @Test
    fun signOutReturnsToTheLogin() {
        val main = signedIn()
        // The logout button lives in the profile fragment, and idling attaches the fragment's view
        // before the lookup.
        main.goToFragment(ProfileFragment.newInstance())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Logging out asks for confirmation first, and the positive button confirms it.
        main.findViewById<android.view.View>(R.id.btnLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the sign-out") { main.isFinishing }
        // The login screen is told through this extra that it follows a logout.
        assertTrue(started(LoginActivity::class.java).getBooleanExtra("INTENT_EXTRA_LOGOUT", false))
        assertNull(TokenManager.getAccessToken(app)?.accesstoken)
    }

    @Test
    fun mainActivityRoutesHelpAndMailIntents() {
        // The extra "extra.go.to" with the value "help" makes MainActivity open the help fragment.
        val help = Intent(app, MainActivity::class.java).putExtra("extra.go.to", "help")
        val helpMain = Robolectric.buildActivity(MainActivity::class.java, help).setup().get()
        assertTrue(helpMain.supportFragmentManager.fragments.any { it is HelpFragment })

        // A mailto VIEW intent aimed at MainActivity opens the email compose fragment.
        val mail = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:anna@office.test"), app, MainActivity::class.java)
        val mailMain = Robolectric.buildActivity(MainActivity::class.java, mail).setup().get()
        assertTrue(mailMain.supportFragmentManager.fragments.any { it is EmailCreateFragment })
    }

    @Test
    fun loggedInBroadcastFromTheCompanionAppStoresItsToken() {
        val json = "{\"accesstoken\":\"shared-token\",\"refreshtoken\":\"r\"}"
        // The receiver is called directly, with no broadcast dispatch, so its effect is visible at
        // once.
        AuthReceiver().onReceive(app, Intent("de.zendedex.app.android.action.logged.in")
            .putExtra("extra.token.json", json).putExtra("extra.customer", "demo").putExtra("extra.username", "anna"))
        assertNotNull(TokenManager.getAccessToken(app))
        assertEquals("shared-token", TokenManager.getAccessToken(app)!!.accesstoken)
    }

    @Test
    fun fingerprintLoginOfferedAfterSignInIsPromptedOnTheNextStart() {
        // This overrides AppTest's default of a device without a usable biometric.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val login = signIn("secret1")
        // Once signed in, the login screen asks whether to use the fingerprint, and the test waits
        // for that dialog's message.
        waitFor("the fingerprint offer") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.fingerprint_login_question)
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Accepting the offer turns the setting on and lets the login screen finish.
        assertTrue(login.isFinishing && DefaultSharedPref.isUsingFingerprintAuthentication(app))
        // Read as plain preferences, the encrypted file must not hold the password as a visible
        // value.
        assertFalse(app.getSharedPreferences(Constants.ENCRYPTED_SHARED_PREF, Context.MODE_PRIVATE).all.values.contains("secret1"))

        // Dropping the token makes the next launch behave like a fresh start that needs a login.
        TokenManager.clearAccessToken(app, false)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val next = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        // On that start the login screen shows the fingerprint icon and adds the biometric prompt
        // fragment under its tag.
        assertTrue(next.findViewById<android.view.View>(R.id.iv_login_fingerprint).isVisible)
        assertNotNull(next.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"))
    }

    @Test
    fun theShownUserFollowsAForcedLogoutASignInAsAnotherUserAndTheCompanion() {
        val first = signedIn()
        val anna = TokenManager.getAccessToken(app)!!
        // The same token is stored again with created set to 0, and the tap below then leads to
        // the forced logout that the test waits for.
        TokenManager.setAccessToken(AccessToken(anna.accesstoken, anna.refreshtoken, created = 0), null, null, app, false)
        first.findViewById<android.view.View>(R.id.userContainer).performClick()
        // peek leaves the intent in the queue, so started() below can still take it.
        waitFor("the forced logout") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        login.findViewById<EditText>(R.id.et_user).setText("ben")
        login.findViewById<EditText>(R.id.et_password).setText("secret2")
        login.findViewById<TextView>(R.id.tv_login).performClick()
        waitFor("the sign-in") { login.isFinishing }

        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup().get()
        // The header sits in the navigation drawer, apart from the profile, and both must switch
        // to ben.
        val header = main.findViewById<android.view.View>(R.id.drawer_navigation).findViewById<TextView>(R.id.tvUserName)
        main.goToFragment(ProfileFragment.newInstance())
        waitFor("ben") { header.text == "Ben Krüger" && texts(main.window.decorView).containsAll(listOf("ben@office.test", "030 5550180")) }
        // No profile data of anna may remain after ben signs in.
        assertFalse(texts(main.window.decorView).contains("anna@office.test"))

        // The companion hands over a session of its own; the forced logout ended the first one.
        val companion = backend.store().answer(com.google.gson.JsonParser.parseString("""{"request": {"actions": [{"actionid":
            "urn:onoffice-de-ns:smart:2.5:smartml:action:authenticate", "parameters": {"customer": "demo", "user": "anna", "password": "secret1"}}]}}""").asJsonObject)
        // The backend's store answers the authenticate action directly, which gives a session the
        // app did not start, and the regex takes its accesstoken out of the JSON text.
        val token = Regex("\"accesstoken\":\"([^\"]+)\"").find(companion.toString())!!.groupValues[1]
        // The token JSON holds only an accesstoken, and no customer extra is sent.
        AuthReceiver().onReceive(app, Intent("de.zendedex.app.android.action.logged.in")
            .putExtra("extra.token.json", "{\"accesstoken\":\"$token\"}").putExtra("extra.username", "anna"))
        // The header follows the handed-over session without a new login.
        waitFor("anna from the companion") { header.text == "Anna Berg" }
        // Going back leaves the profile for the dashboard, which shows the user's name in its own
        // view.
        main.performBackNavigation()
        waitFor("anna on the dashboard") { main.findViewById<TextView>(R.id.tvUsername)?.text == "Anna Berg" }
    }
}
