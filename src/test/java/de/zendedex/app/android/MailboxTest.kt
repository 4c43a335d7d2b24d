/*
 * Sets up an IMAP mailbox for the mail tests and gives them helpers to drive the screens. Before
 * each test, GreenMail is started for IMAP on loopback with a free port. A user is created with
 * Archiv and Trash folders, three seed mails are delivered (two with an attachment), and the
 * account is registered with the backend. The server is stopped after the test. openMail picks the
 * mail entry in the drawer, mailRow and row find list rows by text, shownMail opens a mail in the
 * reader, compose opens the compose screen and choose taps an entry of the open bottom sheet.
 * folder and inbox read the same user's server folders for assertions.
 */
package de.zendedex.app.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.fragments.email.EmailListFragment
import de.zendedex.app.android.fragments.ModalBottomSheet
import jakarta.mail.Session
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import android.webkit.WebView
import de.zendedex.app.android.fragments.email.EmailReadFragment
import jakarta.mail.Flags
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.util.Properties

/** The app signed in with an IMAP account on a GreenMail server on loopback holding a seed mailbox. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class MailboxTest : AppTest() {

    /**
     * Port 0 with dynamicPort lets the server take a free port, which is read back as
     * mailServer.imap.port when the account is registered.
     */
    val mailServer = GreenMail(ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP).dynamicPort())
    /**
     * The session only builds MimeMessages; mails reach the server through deliver, not through
     * it.
     */
    private val session = Session.getInstance(Properties())

    @Before
    fun startMailServer() {
        mailServer.start()
        // The login is the short user name, which folder and inbox use to find the user.
        val user = mailServer.setUser("anna@office.test", "anna", "imap-secret")
        val hosts = mailServer.managers.imapHostManager
        // Archiv and Trash are the targets of the move and delete tests.
        hosts.createMailbox(user, "Archiv")
        hosts.createMailbox(user, "Trash")
        user.deliver(mail("max.mustermann@example.org", "Anfrage Altbauwohnung", "Ist die Wohnung noch frei?"))
        user.deliver(mail("erika.musterfrau@beispiel.example", "Exposé erhalten", "Danke für das Exposé.", "grundriss.pdf" to "%PDF-1.4".toByteArray()))
        user.deliver(mail("notar@example.org", "Termin Notar", "Anbei der Termin.", "termin.ics" to ICS.toByteArray()))
        // Registered only after start, because the dynamic port is known only then.
        backend.store().mail().imapAccount("anna@office.test", "127.0.0.1", mailServer.imap.port, "anna", "imap-secret")
    }

    @After
    fun stopMailServer() {
        mailServer.stop()
    }

    /**
     * Builds a mail to the seed account. Without an attachment it is plain UTF-8 text; with one it
     * is a multipart with the text part first and the attachment second. Names ending in .ics are
     * typed text/calendar and all others application/pdf. saveChanges updates the headers,
     * including Message-ID, before delivery.
     */
    fun mail(from: String, subject: String, text: String, attachment: Pair<String, ByteArray>? = null) =
        MimeMessage(session).apply {
            setFrom(InternetAddress(from))
            setRecipients(jakarta.mail.Message.RecipientType.TO, "anna@office.test")
            setSubject(subject, "UTF-8")
            sentDate = java.util.Date()
            if (attachment == null) {
                setText(text, "UTF-8")
            } else {
                setContent(MimeMultipart().apply {
                    addBodyPart(MimeBodyPart().apply { setText(text, "UTF-8") })
                    addBodyPart(MimeBodyPart().apply {
                        setContent(attachment.second, if (attachment.first.endsWith(".ics")) "text/calendar" else "application/pdf")
                        fileName = attachment.first
                    })
                })
            }
            saveChanges()
        }

    fun openMail(main: MainActivity): EmailListFragment {
        val drawer = main.findViewById<RecyclerView>(R.id.navList)
        // Laid out by hand at 800 by 2000 so that the drawer's entries exist as children before
        // they are searched.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 800, 2000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) as TextView }
            .first { it.text == main.getString(R.string.email_title) }.performClick()
        waitFor("the mail list") { main.supportFragmentManager.fragments.any { it is EmailListFragment } }
        return main.supportFragmentManager.fragments.first { it is EmailListFragment } as EmailListFragment
    }

    /**
     * Inline and reified so that T can be tested with is; waits for a resumed fragment of that
     * type and returns the first one.
     */
    inline fun <reified T> shown(main: MainActivity): T {
        waitFor(T::class.java.simpleName) { main.supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return main.supportFragmentManager.fragments.first { it is T && it.isResumed } as T
    }

    /** The compose screen, opened from the mail list. */
    fun compose(main: MainActivity): EmailCreateFragment {
        val list = openMail(main)
        // The account name shows once the list has loaded it, and only then is the compose button
        // clicked.
        waitFor("the account") { texts(list.requireView()).contains("anna@office.test") }
        list.requireView().findViewById<View>(R.id.btn_compose).performClick()
        return shown(main)
    }

    /** The row of [list] showing [text]. */
    fun row(list: RecyclerView, text: String): View {
        // Measures and lays out on every poll so that newly bound rows appear as children; the row
        // whose texts contain the text is returned.
        waitFor("row $text") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 2000)
            (0 until list.childCount).any { text in texts(list.getChildAt(it)) }
        }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    fun mailRow(list: EmailListFragment, subject: String): View {
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the mail $subject") {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1000, 3000)
            (0 until rows.childCount).any { subject in texts(rows.getChildAt(it)) }
        }
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { subject in texts(it) }
        // Returns the first child of the row's top_container rather than the row; MailTest climbs
        // its parents to reach the flag button.
        return row.findViewById<ViewGroup>(R.id.top_container).getChildAt(0)
    }

    fun shownMail(main: MainActivity, subject: String): EmailReadFragment {
        mailRow(openMail(main), subject).performClick()
        waitFor("the reader") { main.supportFragmentManager.fragments.any { it is EmailReadFragment } }
        return main.supportFragmentManager.fragments.first { it is EmailReadFragment } as EmailReadFragment
    }

    /** Taps the entry showing [text] in the selection sheet that is open. */
    fun choose(main: MainActivity, text: String) {
        // Waits for a sheet that has a view and shows the text, then taps the first child of its
        // container that contains it.
        waitFor("the selection $text") {
            main.supportFragmentManager.fragments.any { it is ModalBottomSheet && it.view != null && text in texts(it.requireView()) }
        }
        val sheet = main.supportFragmentManager.fragments.first { it is ModalBottomSheet }.requireView().findViewById<ViewGroup>(R.id.container)
        (0 until sheet.childCount).map { sheet.getChildAt(it) }.first { text in texts(it) }.performClick()
    }

    /**
     * The user is looked up by login name, as set up in startMailServer.
     */
    fun folder(name: String) = mailServer.managers.imapHostManager.getFolder(mailServer.managers.userManager.getUser("anna"), name)

    fun inbox() = mailServer.managers.imapHostManager.getInbox(mailServer.managers.userManager.getUser("anna"))

    companion object {
        // One event whose SUMMARY is the text MailCalendarTest expects in the appointment form;
        // lines end in CRLF, as iCalendar requires.
        const val ICS = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//test//EN\r\nBEGIN:VEVENT\r\nUID:notar-1\r\n" +
            "DTSTART:20270115T090000Z\r\nDTEND:20270115T100000Z\r\nSUMMARY:Notartermin\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
    }
}
