package de.zendedex.app.android

import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import de.zendedex.app.android.activities.LoginActivity
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.base.Constants
import de.zendedex.app.base.tools.TokenManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import stub.backend.BackendServer
import java.nio.file.Paths

/**
 * The app under Robolectric with the backend stand-in on loopback; the app's endpoint setting
 * points at it, as the debug screen would set it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var backend: BackendServer
    val app: OnOfficeApplication get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startBackend() {
        // Robolectric runs no startup initializers: the test sets up WorkManager, once per app.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        // The token manager keeps the session in memory, as a process does; each test starts new.
        TokenManager.clearAccessToken(app, false)
        // So does the database: a test that ran before may have left it open on its own files.
        OnOfficeDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as OnOfficeDatabase?)?.close()
            it.set(null, null)
        }
        // And the view-model factory keeps the first test's application, with its endpoint setting.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // And the file provider keeps the roots it read under the first test's files folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        // Robolectric's device has a strong biometric: tests sign in on one without, unless they give it.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        TestKeyStore.install()
        backend = BackendServer.start(Paths.get("stubs/backend/seed.json"), 0)
        app.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE).edit()
            .putString(Constants.SHARED_PREF_BACKEND_ENDPOINT, "127.0.0.1:${backend.port()}")
            .putString(Constants.SHARED_PREF_BACKEND_PATH, Constants.DEFAULT_BACKEND_PATH)
            .commit()
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Calls still under way fail now: what they post runs while this test's app is still there.
        repeat(3) { Thread.sleep(100); runCatching { shadowOf(Looper.getMainLooper()).idle() } }
    }

    /** From the launcher with no token: the login screen, filled in and sent; it covers the launcher's screen, which stops. */
    fun signIn(password: String): LoginActivity {
        val launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        val started = started(LoginActivity::class.java)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        launched.pause().stop()
        login.findViewById<EditText>(R.id.et_customer).setText("demo")
        login.findViewById<EditText>(R.id.et_user).setText("anna")
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<TextView>(R.id.tv_login).performClick()
        return login
    }

    /** The next activity of [type] that was started (the permission prompt may come first). */
    fun started(type: Class<*>): Intent {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: error("${type.simpleName} was not started")
            if (intent.component?.className == type.name) return intent
        }
    }

    /** Signed in as the seed user: the main activity the login screen opens. */
    fun signedIn(): MainActivity {
        val login = signIn("secret1")
        waitFor("the sign-in") { login.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup().get()
    }

    /** The texts that [root] shows. */
    /** Taps the nearest clickable view holding this one, and lets the main thread run. */
    fun View.click() {
        var view = this
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [done] holds; backend answers arrive on OkHttp's threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
