/*
 * Exercises how the app recovers or ends a backend session after the backend's store forgets
 * tokens or refresh tokens, a token is aged past its validity, or the password changes. Each test
 * then opens the profile, which needs a backend call. It then checks either that the user's
 * details load with a new or refreshed token, or that LoginActivity starts with the token-invalid
 * extra and the stored token is gone. The tests run in name order.
 */
package de.zendedex.app.android

import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import de.zendedex.app.android.activities.LoginActivity
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.tools.DefaultSharedPref
import de.zendedex.app.base.tools.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BackendSessionTest : AppTest() {

    /** The app's retries run on OkHttp's threads and share the process's session: let them end before the next test. */
    @After
    fun letRetriesEnd() {
        // Starting at -1 forces at least one round; rounds of 25 idles 20 ms apart (about half a
        // second) repeat until a round ends with no new request received.
        var seen = -1
        while (seen != backend.store().received().size) {
            seen = backend.store().received().size
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
    }

    /**
     * Turns on preference_fingerprint before signing in; commit() writes it synchronously, so it
     * is stored before signedIn() runs.
     */
    private fun rememberedSignIn(): MainActivity {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.preference_fingerprint), true).commit()
        return signedIn()
    }

    private fun openProfile(main: MainActivity) {
        main.findViewById<View>(R.id.userContainer).performClick()
        waitFor("the profile") { main.findViewById<View>(R.id.btnLogout) != null }
    }

    /**
     * Rebuilds the current token with every field kept except the last, which is set to now minus
     * age minus one extra second; the default age passes the access token's validity, and
     * REFRESH_TOKEN_TIME_VALID passes the refresh token's as well.
     */
    private fun expireToken(age: Long = Constants.TOKEN_TIME_VALID) {
        val t = TokenManager.getAccessToken(app)!!
        TokenManager.setAccessToken(
            AccessToken(t.accesstoken, t.refreshtoken, t.clientId, t.secret, t.fullAccess, t.isFreeTrial, t.expirationDate,
                System.currentTimeMillis() - age - 1000),
            null, null, app, false
        )
    }

    /**
     * Counts received requests that carry refreshtoken and whose actionid ends in authenticate.
     */
    private fun refreshes() = backend.store().received().count { it.toString().contains("refreshtoken") && it.get("actionid").asString.endsWith("authenticate") }

    @Test
    fun aForgottenSessionSignsInAgainWithStoredCredentialsAndResendsTheCall() {
        val main = rememberedSignIn()
        val before = TokenManager.getAccessToken(app)!!.accesstoken
        backend.store().forgetTokens()

        openProfile(main)
        waitFor("the user's details") { texts(main.window.decorView).contains("030 5550170") }
        assertNotEquals(before, TokenManager.getAccessToken(app)!!.accesstoken)
    }

    @Test
    fun expiredTokenIsRefreshedAndAnInvalidRefreshCodeEndsTheSession() {
        val main = signedIn()
        expireToken()
        openProfile(main)
        waitFor("the user's details") { texts(main.window.decorView).contains("030 5550170") }
        // Exactly one refresh must happen, and the token it yields must be valid.
        assertEquals(1, refreshes())
        assertTrue(TokenManager.getAccessToken(app)!!.isValid())

        backend.store().forgetRefreshTokens()
        expireToken()
        // Leaves the profile so that openProfile reopens it and issues a fresh call with the
        // expired token.
        main.supportFragmentManager.popBackStackImmediate()
        openProfile(main)
        waitFor("the login screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra(Constants.INTENT_EXTRA_TOKEN_INVALID, false))
        assertNull(TokenManager.getAccessToken(app))
        // The count includes the first refresh; an invalid refresh code must produce at least six
        // further attempts before the session ends.
        assertTrue(refreshes() >= 7)
    }

    @Test
    fun bothTokensExpiredWithoutAStoredLoginEndTheSession() {
        // A plain sign-in stores no login, so with both tokens expired nothing can sign in again.
        val main = signedIn()
        expireToken(Constants.REFRESH_TOKEN_TIME_VALID)
        openProfile(main)
        waitFor("the login screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra(Constants.INTENT_EXTRA_TOKEN_INVALID, false))
        assertNull(TokenManager.getAccessToken(app))
    }

    @Test
    fun changedPasswordShowsTheErrorAndSignsOut() {
        val main = rememberedSignIn()
        backend.store().forgetTokens()
        // The stored credentials no longer match, so signing in again fails; the session ends and
        // the stored login is cleared too.
        backend.store().changePassword("demo", "anna", "secret2")

        openProfile(main)
        waitFor("the login screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra(Constants.INTENT_EXTRA_TOKEN_INVALID, false))
        assertNull(TokenManager.getAccessToken(app))
        assertNull(DefaultSharedPref.getLogin(app))
    }
}
