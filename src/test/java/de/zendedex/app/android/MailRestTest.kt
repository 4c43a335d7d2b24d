/*
 * Runs the mail screens against an account served by the backend's REST mail resources. JUnit runs
 * this @Before after the base class's, so it can empty the imaplogin records and then register a
 * REST account under the same address. subjects and read look at the server side of that store.
 * The tests compare them with what the screens did: the read flag after opening a mail, moves and
 * deletes, a file-provider URI for an attachment, and a server search for a mail added after the
 * list loaded.
 */
package de.zendedex.app.android

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import de.zendedex.app.android.fragments.email.EmailListFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The mail screens with an account the app reaches through the backend's REST mail resources. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailRestTest : MailboxTest() {

    @Before
    fun useApiAccount() {
        backend.store().records("imaplogin").clear()
        backend.store().mailRest().apiAccount("anna@office.test")
    }

    /**
     * Maps every mail in the named REST folder to its subject, in store order, so a test can
     * compare a whole folder with a list.
     */
    private fun subjects(folder: String) = backend.store().mailRest().mails(folder).map { it.getAsJsonObject("elements")["subject"].asString }

    /**
     * Throws when no INBOX mail has that subject; otherwise returns the isRead flag of the first
     * match.
     */
    private fun read(subject: String) = backend.store().mailRest().mails("INBOX")
        .first { it.getAsJsonObject("elements")["subject"].asString == subject }.getAsJsonObject("elements")["isRead"].asBoolean

    @Test
    fun inboxWithItsUnreadCountThenOpeningAMailMarksItReadAndOffersItsAttachment() {
        val main = signedIn()
        val list = openMail(main)
        waitFor("the inbox") {
            // "1" is the unread count expected next to the account.
            texts(list.requireView()).containsAll(listOf("anna@office.test", "Besichtigung Samstag", "Mietvertrag Entwurf", "1"))
        }
        val reader = shownMail(main, "Besichtigung Samstag")
        waitFor("the body") {
            val body = reader.view?.findViewById<WebView>(R.id.email_content)
            body != null && shadowOf(body).lastLoadDataWithBaseURL?.data?.contains("Passt Samstag um 11 Uhr?") == true
        }
        // The flag is polled on the server's copy, not read from the screen.
        waitFor("the mail read on the server") { read("Besichtigung Samstag") }

        waitFor("the attachment") { "grundriss.pdf" in texts(reader.requireView()) }
        reader.requireView().findViewById<ViewGroup>(R.id.container_attachments).getChildAt(0).performClick()
        waitFor("the attachment offered through the file provider") {
            // generateSequence stops at the first null, so every activity start recorded so far is
            // read and consumed; the URI must end in the folder, two path numbers and the file
            // name.
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && it.data.toString().endsWith("/INBOX/803/1/grundriss.pdf") }
        }
    }

    @Test
    fun movingAndDeletingMailsChangesTheServersFolders() {
        val main = signedIn()
        shownMail(main, "Rückfrage Exposé").requireView().findViewById<View>(R.id.btnFolder).performClick()
        choose(main, "Archiv")
        waitFor("the mail in Archiv") { subjects("Archiv") == listOf("Rückfrage Exposé") }

        waitFor("the list again") { main.supportFragmentManager.fragments.any { it is EmailListFragment } }
        shownMail(main, "Mietvertrag Entwurf").requireView().findViewById<View>(R.id.btnTrash).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the mail in the trash") { subjects("Trash") == listOf("Mietvertrag Entwurf") }
        // With one mail moved and one deleted, a single seed mail is left in INBOX.
        assertEquals(listOf("Besichtigung Samstag"), subjects("INBOX"))
    }

    @Test
    fun serverSearchFindsAMailBySubject() {
        val list = openMail(signedIn())
        // The list is awaited first, so the mail below is added only after the list has loaded.
        mailRow(list, "Besichtigung Samstag")
        backend.store().records("mailMessages").add(JsonParser.parseString("""{"id": 810, "type": "mailMessage", "elements": {"folderId": "INBOX",
            "subject": "Nebenkostenabrechnung", "from": {"address": "hausverwaltung@example.org"}, "date": "2026-12-04 08:00:00",
            "isRead": false, "body": "Anbei die Abrechnung.", "attachments": []}}""").asJsonObject)
        val results = list.requireView().findViewById<View>(R.id.search_fragment_container).findViewById<RecyclerView>(R.id.recyclerView)
        fun shown(): List<String> {
            results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1000, 3000)
            return texts(results)
        }
        list.requireView().findViewById<SearchView>(R.id.search_view).setQuery("Nebenkosten", true)
        // shown() is called for its measure and layout; the server search row is the child that
        // holds an iv_arrow view.
        fun serverRow() = shown().let { (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.iv_arrow) != null } }
        // A row that is present but hidden does not count.
        waitFor("the server search row") { serverRow()?.visibility == View.VISIBLE }
        serverRow()!!.performClick()
        waitFor("the mail found on the server") { "Nebenkostenabrechnung" in shown() }
    }
}
