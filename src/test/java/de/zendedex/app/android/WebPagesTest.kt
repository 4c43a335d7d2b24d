/*
 * Opens address, estate, task, resubmission and calendar pages from the drawer and from detail
 * intents, and checks the path of the URL each web view loads. openDrawerEntry finds a drawer
 * entry by its title. pageOpened waits for the load and strips the local backend's host and port.
 * detail builds a main activity aimed straight at one record by module name and id.
 */
package de.zendedex.app.android

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebPagesTest : AppTest() {

    private fun MainActivity.openDrawerEntry(title: Int) {
        openDrawer()
        val list = findViewById<RecyclerView>(R.id.navList)
        // Rows exist only once they are scrolled into view, so each position is scrolled to and
        // laid out before its view holder is read; firstNotNullOf throws when no entry has the
        // title.
        val entry = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            (list.findViewHolderForAdapterPosition(position)?.itemView as? TextView)?.takeIf { it.text == getString(title) }
        }
        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.pageOpened(): String {
        val webView = shadowOf(findViewById<WebView>(R.id.web_view))
        waitFor("the login link") { webView.lastLoadedUrl != null }
        return webView.lastLoadedUrl.removePrefix("http://127.0.0.1:${backend.port()}/")
    }

    /**
     * The extra.go.to extra names the module and extra.id the record, so the activity opens that
     * record's page directly.
     */
    private fun detail(module: String, id: Int): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra("extra.go.to", module).putExtra("extra.id", id)).setup().get()

    @Test
    fun addressListAndDetailOpenTheirLoginLinks() {
        val main = signedIn()
        main.openDrawerEntry(R.string.common_address)
        assertEquals("record/address", main.pageOpened())
        assertEquals("record/address/302", detail("address", 302).pageOpened())
    }

    @Test
    fun estateListAndDetailOpenTheirLoginLinks() {
        val main = signedIn()
        main.openDrawerEntry(R.string.estates_title)
        assertEquals("record/estate", main.pageOpened())
        assertEquals("record/estate/501", detail("estate", 501).pageOpened())
    }

    @Test
    fun tasksResubmissionsAndCalendarOpenTheirLoginLinks() {
        val main = signedIn()
        main.openDrawerEntry(R.string.menu_tasks)
        assertEquals("record/task", main.pageOpened())
        main.openDrawerEntry(R.string.menu_resubmissions)
        // Resubmissions use the task page and differ only by the view query.
        assertEquals("record/task?view=resubmission", main.pageOpened())
        main.openDrawerEntry(R.string.menu_calendar)
        assertEquals("record/calendar", main.pageOpened())
    }
}
