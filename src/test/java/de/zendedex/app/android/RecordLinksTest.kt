/*
 * Opens a chat from the messenger and taps record references in one message's text. It checks
 * which record page each reference opens and that an unknown reference reports an error. tap()
 * finds where a reference is drawn from the text layout and touches it there. all() and chat()
 * walk the view tree to find the message and a chat row by name.
 */
package de.zendedex.app.android

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.fragments.MessengerDetailFragment
import de.zendedex.app.android.fragments.MessengerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordLinksTest : AppTest() {

    @Test
    fun referencesInAMessageOpenTheirRecordsOrSayTheyAreUnknown() {
        val main = signedIn()
        val item = all(main.findViewById(R.id.navList)).filterIsInstance<TextView>().first { it.text == app.getString(R.string.nav_item_messenger) }
        item.performClick()
        waitFor("Ben in the messenger") { chat(main.supportFragmentManager.fragments.filterIsInstance<MessengerFragment>().singleOrNull()?.view, "Ben Krüger") != null }
        chat(main.supportFragmentManager.fragments.filterIsInstance<MessengerFragment>().single().view, "Ben Krüger")!!.performClick()
        lateinit var message: TextView
        waitFor("the message with references") {
            val chat = main.supportFragmentManager.fragments.filterIsInstance<MessengerDetailFragment>().singleOrNull()?.view
            // Also waits for a layout, because tap() needs it to place the touch.
            chat?.let { all(it) }.orEmpty().filterIsInstance<TextView>().firstOrNull { it.text.contains("K#301") && it.layout != null }?.also { message = it } != null
        }

        // Clears the recorded intents, so each peek sees only what the following tap started.
        shadowOf(app).clearNextStartedActivities()
        val opened = listOf("K#301", "I#W-1001").map { ref ->
            tap(message, ref)
            waitFor("the page of $ref") { shadowOf(app).peekNextStartedActivity() != null }
            // Reads the target screen and the record id that the started intent carries.
            shadowOf(app).nextStartedActivity.let { it.getStringExtra("extra.go.to") to it.extras!!.get("extra.id") }
        }
        // Each prefix opens its own kind of page, and the estate's id is the numeric record id
        // rather than the text after the prefix.
        assertEquals(listOf("address" to 301, "estate" to 501), opened)
        tap(message, "A#999")
        waitFor("the unknown task reported") { texts(main.window.decorView).contains(app.getString(R.string.error_message_open_task)) }
    }

    private fun tap(text: TextView, ref: String) {
        val offset = text.text.indexOf(ref)
        // x is where the reference's first character is drawn, plus padding and 2 px, so the touch
        // lands inside the reference.
        val x = text.totalPaddingLeft + text.layout.getPrimaryHorizontal(offset) + 2
        // y is the top of the line that holds the reference, plus padding and 2 px.
        val y = text.totalPaddingTop + text.layout.getLineTop(text.layout.getLineForOffset(offset)) + 2f
        // A down followed by an up at the same point makes a tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    private fun chat(list: View?, name: String): View? =
        (list?.findViewById<RecyclerView>(R.id.recyclerView))?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.tvName).text == name }

    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()
}
