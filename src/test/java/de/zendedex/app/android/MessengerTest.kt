/*
 * Exercises the messenger against the backend's seed users and rooms. It covers the list with
 * unread counts and a stored profile picture, direct and room chats that are marked read and send,
 * and the handling of unconfirmed and offline users. Every wait goes through until, which also
 * moves the main looper's clock. rows, all and sending read the screen, while readBy and the
 * messengermessages records read what the backend stored. A sent message counts as confirmed once
 * no TextView in the chat is faded.
 */
package de.zendedex.app.android

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.MessengerDetailFragment
import de.zendedex.app.android.fragments.MessengerFragment
import de.zendedex.app.base.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessengerTest : AppTest() {

    @Test
    fun messengerListsTheSeedUsersAndRoomsWithTheirUnreadCounts() {
        val main = messenger()
        // Only bound children are read, so the wait lasts until all four names are rows.
        until("the contacts and rooms") { rows(main).keys.containsAll(listOf("Ben Krüger", "Team Berlin", "Carla Gast", "Dora Lenz")) }
        // Keeps only rows whose unread badge is visible, mapped to the badge text; the other two
        // contacts must show no badge.
        assertEquals(mapOf("Ben Krüger" to "1", "Team Berlin" to "1"),
            rows(main).mapValues { it.value.findViewById<TextView>(R.id.tvMessageCount) }.filterValues { it.visibility == View.VISIBLE }.mapValues { it.value.text.toString() })
        // The file's length is 0 while it is missing, so the wait ends only once the picture has
        // content.
        until("Ben's profile picture stored") { File(app.filesDir, "cache/118.jpg").length() > 0 }
    }

    @Test
    fun chatWithAUserShowsItsHistoryMarksItReadAndSends() {
        val chat = openChat("Ben Krüger")
        shows(chat, "Ben Krüger\nDer Schlüssel für die Kastanienallee liegt im Büro.", "Danke, ich hole ihn ab.")
        // 117 is the sender id of the messages sent below, so the signed-in user must be among the
        // message's readers.
        until("the message marked read") { readBy("301").contains("117") }

        send(chat, "Bin um 11 dort.")
        shows(chat, "Bin um 11 dort.")
        until("the sent message confirmed") { !sending(chat) }
        // Exactly one copy must show, so the pending entry and the confirmed one are never both
        // listed.
        assertEquals(1, texts(chat.requireView()).count { it == "Bin um 11 dort." })
        // last() is the newest record, the message just sent.
        val sent = backend.store().records("messengermessages").last().getAsJsonObject("elements")
        assertEquals(listOf("117", "118", "Bin um 11 dort."), listOf("sender", "receiver", "text").map { sent.get(it).asString })
    }

    @Test
    fun chatInARoomShowsItsHistoryWithSendersAndSends() {
        val chat = openChat("Team Berlin")
        shows(chat, "Carla Gast\nTeambesprechung morgen um 9")
        until("the room marked read") { readBy("303").contains("117") }

        send(chat, "Ich bringe die Unterlagen mit.")
        // In the room the store is checked before the screen, the reverse of the direct chat's
        // order.
        until("the room message on the stand-in") {
            backend.store().records("messengermessages").any { it.getAsJsonObject("elements").get("text").asString == "Ich bringe die Unterlagen mit." }
        }
        val sent = backend.store().records("messengermessages").last().getAsJsonObject("elements")
        // A room message carries a room id where a direct message has a receiver.
        assertEquals(listOf("117", "201"), listOf("sender", "room").map { sent.get(it).asString })
        shows(chat, "Ich bringe die Unterlagen mit.")
        until("the room message confirmed") { !sending(chat) }
    }

    @Test
    fun unconfirmedUsersAreBlockedAndOfflineUsersHiddenBySetting() {
        val main = messenger()
        until("the contacts") { rows(main).containsKey("Carla Gast") }
        rows(main).getValue("Carla Gast").performClick()
        // Tapping an unconfirmed user shows a dialog instead of opening a chat.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.messenger_user_not_confirmed_message)))
        assertFalse(main.supportFragmentManager.fragments.any { it is MessengerDetailFragment })

        // commit writes at once, so the setting is in place before the list is built again.
        app.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE).edit()
            .putBoolean(Constants.SHARED_PREF_SHOW_OFFLINE_USER_IN_MESSENGER, false).commit()
        // Leaving for another drawer screen and coming back rebuilds the messenger list with the
        // new setting.
        drawer(main, R.string.appointment_title)
        drawer(main, R.string.nav_item_messenger)
        // Equality is required, so the two contacts without a badge must now be gone.
        until("the active contacts") { rows(main).keys == setOf("Ben Krüger", "Team Berlin") }
    }

    /** Like waitFor, with the clock moving on so that the lists' animations end. */
    private fun until(what: String, done: () -> Boolean) {
        // Thirty seconds of wall time, checked before every step; check throws
        // IllegalStateException, which shows catches.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling the looper for 100 ms moves Robolectric's clock so animations and delayed
            // posts run; the sleep gives other threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun messenger(): MainActivity {
        val main = signedIn()
        drawer(main, R.string.nav_item_messenger)
        return main
    }

    private fun drawer(main: MainActivity, title: Int) {
        all(main.findViewById(R.id.navList)).filterIsInstance<TextView>().first { it.text == app.getString(title) }.performClick()
        // For the messenger the wait needs a resumed MessengerFragment; for other titles any
        // resumed fragment is enough, possibly the one already shown.
        until("the drawer's screen") { main.supportFragmentManager.fragments.any { it.isResumed && (title != R.string.nav_item_messenger || it is MessengerFragment) } }
    }

    private fun openChat(name: String): MessengerDetailFragment {
        val main = messenger()
        until("$name in the list") { rows(main).containsKey(name) }
        rows(main).getValue(name).performClick()
        until("the chat") { main.supportFragmentManager.fragments.any { it is MessengerDetailFragment && it.isResumed } }
        // single() fails if more than one chat fragment is present.
        return main.supportFragmentManager.fragments.filterIsInstance<MessengerDetailFragment>().single()
    }

    private fun shows(chat: MessengerDetailFragment, vararg wanted: String) {
        try {
            until("the chat's messages") { texts(chat.requireView()).containsAll(wanted.toList()) }
        } catch (e: IllegalStateException) {
            // Turns until's timeout into an AssertionError that lists every text shown, so a
            // failure reports what the chat did display.
            throw AssertionError("shown: " + texts(chat.requireView()), e)
        }
    }

    private fun send(chat: MessengerDetailFragment, text: String) {
        chat.requireView().findViewById<EditText>(R.id.etMessage).setText(text)
        chat.requireView().findViewById<View>(R.id.btn_send).performClick()
    }

    private fun sending(chat: MessengerDetailFragment) =
        all(chat.requireView()).any { it is TextView && it.alpha < 1f }

    private fun readBy(messageId: String): List<String> =
        backend.store().records("messengermessages").first { it.get("id").asString == messageId }
            .getAsJsonObject("elements").getAsJsonArray("readBy").map { it.asString }

    /** The rows of the messenger's list by the name they show. */
    private fun rows(main: MainActivity): Map<String, View> {
        // Returns an empty map while the fragment or its list is missing, so a poll just tries
        // again.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MessengerFragment>().singleOrNull() ?: return emptyMap()
        val list = fragment.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyMap()
        // associateBy keeps the last row for a repeated name.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.tvName).text.toString() }
    }

    private fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()
}
