/*
 * Runs the mail screens against the GreenMail IMAP seed of MailboxTest and checks each action in
 * the server's own folders. The inbox must show three unread mails, and opening a mail must load
 * its body into the WebView and set SEEN. Mails must move to Archiv and be deleted into Trash. Two
 * selected mails are marked read together and one is flagged from its swipe actions. A search must
 * find a stored mail at once and a newly delivered one only through the server search row. Server
 * checks are polled because the change lands after the click returns.
 */
package de.zendedex.app.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.email.EmailListFragment
import jakarta.mail.Session
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import android.webkit.WebView
import de.zendedex.app.android.fragments.email.EmailReadFragment
import jakarta.mail.Flags
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.database.OnOfficeDatabase
import org.junit.After
import org.junit.Before
import org.junit.Test
import androidx.appcompat.widget.SearchView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import java.util.Properties

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailTest : MailboxTest() {

    @Test
    fun mailboxShowsTheInboxOfTheImapAccountWithItsUnreadCount() {
        val main = signedIn()
        val list = openMail(main)
        waitFor("the inbox") {
            // Three is the number of seed mails, all delivered unseen.
            texts(list.requireView()).containsAll(listOf("anna@office.test", "Anfrage Altbauwohnung", "Termin Notar", "3"))
        }
    }

    @Test
    fun openingAMailShowsItsBodyAndMarksItReadOnTheServer() {
        val reader = shownMail(signedIn(), "Anfrage Altbauwohnung")
        waitFor("the body") {
            val body = reader.view?.findViewById<WebView>(R.id.email_content)
            // The body is read from the WebView's shadow, as the data of its last
            // loadDataWithBaseURL call.
            body != null && shadowOf(body).lastLoadDataWithBaseURL?.data?.contains("Ist die Wohnung noch frei?") == true
        }
        waitFor("the seen flag on the server") {
            // first throws if the seed mail is gone; isSet reads the flag from GreenMail's stored
            // message.
            inbox().messages.first { it.mimeMessage.subject == "Anfrage Altbauwohnung" }.isSet(Flags.Flag.SEEN)
        }
    }

    @Test
    fun movingAndDeletingMailsChangesTheServersFolders() {
        val main = signedIn()
        shownMail(main, "Exposé erhalten").requireView().findViewById<View>(R.id.btnFolder).performClick()
        choose(main, "Archiv")
        waitFor("the mail in Archiv") { folder("Archiv").messages.any { it.mimeMessage.subject == "Exposé erhalten" } }
        // Once the mail shows in Archiv the move is done, so the inbox is asserted only once.
        assertTrue(inbox().messages.none { it.mimeMessage.subject == "Exposé erhalten" })

        waitFor("the list again") { main.supportFragmentManager.fragments.any { it is EmailListFragment } }
        shownMail(main, "Anfrage Altbauwohnung").requireView().findViewById<View>(R.id.btnTrash).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the mail in the trash") { folder("Trash").messages.any { it.mimeMessage.subject == "Anfrage Altbauwohnung" } }
        assertTrue(inbox().messages.none { it.mimeMessage.subject == "Anfrage Altbauwohnung" })
    }

    @Test
    fun selectedMailsAreMarkedReadTogetherAndASwipedOneFlaggedOnTheServer() {
        val main = signedIn()
        val list = openMail(main)
        val mail = { subject: String -> inbox().messages.first { it.mimeMessage.subject == subject } }
        // The long click starts selection mode, so the plain click after it adds a second mail
        // instead of opening one.
        mailRow(list, "Termin Notar").performLongClick()
        mailRow(list, "Exposé erhalten").performClick()
        list.requireView().findViewById<View>(R.id.bottom_selection_container).findViewById<View>(R.id.tvRead).performClick()
        // The read button opens a selection sheet whose mark-as-read entry applies to both
        // selected mails.
        choose(main, main.getString(R.string.mark_as_read))
        waitFor("both read on the server") { listOf("Termin Notar", "Exposé erhalten").all { mail(it).isSet(Flags.Flag.SEEN) } }
        // The third seed mail must stay unseen, so the action touched only the selection.
        assertFalse(mail("Anfrage Altbauwohnung").isSet(Flags.Flag.SEEN))

        var row = mailRow(list, "Termin Notar")
        // The flag button is not inside the view mailRow returns, so the loop climbs through the
        // parents until one contains it.
        while (row.findViewById<View>(R.id.btn_mail_flag) == null) row = row.parent as View
        row.findViewById<View>(R.id.btn_mail_flag).performClick()
        waitFor("the swiped mail flagged on the server") { mail("Termin Notar").isSet(Flags.Flag.FLAGGED) }
        assertFalse(mail("Exposé erhalten").isSet(Flags.Flag.FLAGGED))
    }

    @Test
    fun searchFindsStoredMailsThenMailsOnlyOnTheServer() {
        val list = openMail(signedIn())
        mailRow(list, "Termin Notar")
        // Delivered straight to GreenMail after the list has loaded, so this mail exists only on
        // the server.
        mailServer.managers.userManager.getUser("anna").deliver(mail("hausverwaltung@example.org", "Nebenkostenabrechnung", "Anbei die Abrechnung."))
        val results = list.requireView().findViewById<View>(R.id.search_fragment_container).findViewById<RecyclerView>(R.id.recyclerView)
        fun shown(): List<String> {
            results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1000, 3000)
            return texts(results)
        }

        list.requireView().findViewById<SearchView>(R.id.search_view).setQuery("Notar", true)
        // The first query matches a mail the app already holds.
        waitFor("the stored mail found") { "Termin Notar" in shown() }

        list.requireView().findViewById<SearchView>(R.id.search_view).setQuery("Nebenkosten", true)
        fun serverRow() = shown().let { (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.iv_arrow) != null } }
        waitFor("the server search row") { serverRow()?.visibility == View.VISIBLE }
        // Before the server row is tapped the new mail must not show, which proves the stored-mail
        // search did not see it.
        assertTrue("Nebenkostenabrechnung" !in shown())
        // Tapping the row runs the search on the server, and its results then list the mail.
        serverRow()!!.performClick()
        waitFor("the mail found on the server") { "Nebenkostenabrechnung" in shown() }
    }
}
