/*
 * Checks two screens reached from a signed-in session: the web screen that loads a given page
 * under a given title, and the debug screen that edits the backend path and sends the log. Each
 * screen is built from the intent the app started. The debug test also shows how the backend
 * address is made up: the stored endpoint domain plus the path typed into the stable field, shown
 * with https in front.
 */
package de.zendedex.app.android

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import de.zendedex.app.android.activities.DebugInfoActivity
import de.zendedex.app.android.activities.WebActivity
import de.zendedex.app.android.tools.DeepLinkHandler
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.BackendConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WebAndDebugTest : AppTest() {

    @Test
    fun webActivityShowsTheGivenPageUnderItsTitle() {
        signedIn()
        DeepLinkHandler.openWebActivity(app, "https://office.test/activity/1", R.string.title_my_activity)
        val web = Robolectric.buildActivity(WebActivity::class.java, started(WebActivity::class.java)).setup().get()
        // The web view must have loaded exactly the URL handed to openWebActivity.
        assertEquals("https://office.test/activity/1", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(texts(web.window.decorView).contains(app.getString(R.string.title_my_activity)))
    }

    @Test
    fun debugScreenSwitchesTheBackendPathAndSendsTheLog() {
        val main = signedIn()
        val icon = main.findViewById<View>(R.id.ivDebugInfo)
        // The debug icon is not shown, yet clicking it still starts the debug screen.
        assertFalse(icon.isShown)
        icon.performClick()
        val debug = Robolectric.buildActivity(DebugInfoActivity::class.java, started(DebugInfoActivity::class.java)).setup().get()
        // The domain field must be prefilled with the endpoint stored in the shared preferences.
        val endpoint = app.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE).getString(Constants.SHARED_PREF_BACKEND_ENDPOINT, null)!!
        assertEquals(endpoint, debug.findViewById<EditText>(R.id.et_url_domain).text.toString())

        debug.findViewById<EditText>(R.id.et_stable).setText("api/test/api.php")
        debug.findViewById<View>(R.id.btn_apply_url).performClick()
        // Applying must store the new path, so the URL the app uses equals composeUrl of the same
        // domain and path.
        assertEquals(BackendConnection.composeUrl(endpoint, "api/test/api.php"), BackendConnection.getBackendUrl(app))
        assertEquals("https://$endpoint/api/test/api.php", debug.findViewById<TextView>(R.id.tv_api_url).text.toString())

        debug.findViewById<View>(R.id.button).performClick()
        // The send button must reach the backend as a senderrorlog request.
        waitFor("the log at the backend") { backend.store().records("senderrorlog").isNotEmpty() }
    }
}
