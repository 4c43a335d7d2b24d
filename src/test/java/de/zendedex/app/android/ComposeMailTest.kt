/*
 * Drives the mail compose screens end to end and checks what reaches the fake backend, reading the
 * single record stored under a request type such as "sendmail" or "portalrequestautoresponse".
 * Each test reaches an EmailCreateFragment from the plus menu, a reply in the mail reader or a
 * share intent. It then fills or inspects the fields and fires the toolbar's done action.
 * pickRecipient is the shared step for choosing an address from a recipient search list.
 */
package de.zendedex.app.android

import android.os.Looper
import de.zendedex.app.android.backend.email.INBOX_ID
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.fragments.email.EmailReadViewModel
import com.google.gson.JsonParser
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.content.Intent
import android.net.Uri
import de.zendedex.app.base.views.CellIconAttachmentView
import java.io.File
import androidx.appcompat.app.AlertDialog
import de.zendedex.app.android.activities.ShareEmailActivity
import jp.wasabeef.richeditor.RichEditor
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeMailTest : MailboxTest() {

    /**
     * Types query into the search field of the container given by field, which defaults to the
     * main receivers; the blind-copy test passes its own container. It then clicks the first
     * result row whose texts contain email, and first throws if no row matches.
     */
    private fun pickRecipient(create: EmailCreateFragment, query: String, email: String, field: Int = R.id.receiver_fragment_container) {
        val receivers = create.requireView().findViewById<View>(field)
        receivers.findViewById<EditText>(R.id.etSearch).setText(query)
        // Advances the main looper clock by two seconds, so work that the search field posts with
        // a delay has run before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val results = receivers.findViewById<RecyclerView>(R.id.recyclerViewResult)
        // Each evaluation measures and lays out the list at a fixed 1000 by 2000 pixels, which
        // makes the RecyclerView create and bind its rows as children. Without it childCount can
        // stay zero and no match is found.
        waitFor("recipients found for $query") {
            results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1000, 2000)
            (0 until results.childCount).any { texts(results.getChildAt(it)).any { t -> email in t } }
        }
        (0 until results.childCount).map { results.getChildAt(it) }.first { texts(it).any { t -> email in t } }.performClick()
    }

    @Test
    fun newMailFromThePlusMenuRightAfterSignInIsSentFromTheAccount() {
        // The mailbox screen is never opened here, so the address shown in the from cell must come
        // from the compose screen's own account loading.
        val main = signedIn()
        // The mailbox was never opened: the compose screen reads the account itself.
        main.findViewById<View>(R.id.btnAdd).performClick()
        choose(main, main.getString(R.string.create_email))
        val create = shown<EmailCreateFragment>(main)
        waitFor("the sender") { "anna@office.test" in texts(create.requireView().findViewById(R.id.cell_from)) }
        pickRecipient(create, "Muster", "erika.musterfrau@beispiel.example")
        create.requireView().findViewById<View>(R.id.cell_subject).findViewById<EditText>(R.id.etValue).setText("Besichtigungstermin")
        create.requireView().findViewById<EditText>(R.id.rtBody).setText("Passt Ihnen Dienstag?")
        create.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0)

        // Exactly one sendmail record must exist; single throws if the done action produced none
        // or several.
        waitFor("the sent mail") { backend.store().records("sendmail").isNotEmpty() }
        val sent = backend.store().records("sendmail").single().getAsJsonObject("elements")
        assertEquals("anna@office.test", sent.get("emailidentity").asString)
        assertTrue(sent.get("receiver").toString().contains("erika.musterfrau@beispiel.example"))
        assertEquals("Besichtigungstermin", sent.get("subject").asString)
        assertTrue(sent.get("body").asString.contains("Passt Ihnen Dienstag?"))
    }

    @Test
    fun portalRequestIsAnsweredWithAStandardReply() {
        // The assignment record is keyed by this mail's message id and added before sign-in. It
        // links the mail to address 301 and estate 501, which come back as addressid and estateid
        // in the standard reply.
        val messageId = inbox().messages.first { it.mimeMessage.subject == "Anfrage Altbauwohnung" }.mimeMessage.messageID
        backend.store().records("emailassignments").add(JsonParser.parseString(
            """{"id": "$messageId", "type": "emailassignments", "elements": {"addressids": [301], "estateids": [501]}}""").asJsonObject)
        val main = signedIn()
        val reader = shownMail(main, "Anfrage Altbauwohnung")
        val model = ViewModelProvider(reader).get(EmailReadViewModel::class.java)
        // Both the loaded links and the portal templates are awaited before tapping reply, so the
        // standard-reply choice can list the templates.
        waitFor("the links") { model.assignments.values.any { it.value?.estates?.isNotEmpty() == true } }
        // Opening the mail loaded the portal templates: the first tap lists them.
        waitFor("the portal templates") { !model.portalTemplates.value.isNullOrEmpty() }
        reader.requireView().findViewById<View>(R.id.btnReply).performClick()
        choose(main, main.getString(R.string.email_send_standard))
        choose(main, "2. Objekt reserviert")

        waitFor("the standard reply") { backend.store().records("portalrequestautoresponse").isNotEmpty() }
        val sent = backend.store().records("portalrequestautoresponse").single().getAsJsonObject("elements")
        assertEquals("anna@office.test", sent.get("emailidentity").asString)
        assertEquals(42, sent.get("templatepair").asInt)
        assertEquals(501, sent.get("estateid").asInt)
        assertEquals(301, sent.get("addressid").asInt)
        assertEquals(INBOX_ID, sent.get("folder").asString)
    }

    @Test
    fun replyQuotesTheOriginalAndIsSentAsAReplyToIt() {
        val main = signedIn()
        val reader = shownMail(main, "Anfrage Altbauwohnung")
        // Waits until at least one assignment has a value, so the reply is opened with the mail's
        // links already loaded.
        waitFor("the links") { ViewModelProvider(reader).get(EmailReadViewModel::class.java).assignments.values.any { it.value != null } }
        reader.requireView().findViewById<View>(R.id.btnReply).performClick()
        choose(main, main.getString(R.string.email_reply))
        waitFor("the reply") { main.supportFragmentManager.fragments.any { it is EmailCreateFragment && it.view != null } }
        val create = main.supportFragmentManager.fragments.first { it is EmailCreateFragment } as EmailCreateFragment
        // html can be null before the editor has content, so orEmpty keeps the check from throwing
        // while it waits for the quoted text.
        waitFor("the quote") { create.requireView().findViewById<RichEditor>(R.id.rtReply).html.orEmpty().contains("Ist die Wohnung noch frei?") }
        create.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0)

        waitFor("the sent reply") { backend.store().records("sendmail").isNotEmpty() }
        val sent = backend.store().records("sendmail").single().getAsJsonObject("elements")
        // The subject is the original one prefixed with "Re: ", and the receiver is the sender of
        // the answered mail.
        assertEquals("Re: Anfrage Altbauwohnung", sent.get("subject").asString)
        assertTrue(sent.get("receiver").toString().contains("max.mustermann@example.org"))
        assertTrue(sent.get("replied").asBoolean)
        assertTrue(sent.get("attachLinkedMailToHtmlMessage").asBoolean)
        assertEquals(INBOX_ID, sent.get("folder").asString)
    }

    @Test
    fun mailWithoutAnyRecipientIsRefusedButABlindCopyIsEnough() {
        val main = signedIn()
        val create = compose(main)
        // Kept as a lambda because the same done action is fired twice: once with no recipient,
        // once after adding a blind copy.
        val done = { create.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0) }
        done()
        // With no recipient the done action shows an AlertDialog instead of sending; the cast
        // fails if the latest dialog is of another type.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.email_no_receivers), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertTrue(backend.store().records("sendmail").isEmpty())

        dialog.dismiss()
        create.requireView().findViewById<View>(R.id.add_receivers_container).performClick()
        // Only a Bcc recipient is chosen, which shows that a blind copy alone passes the recipient
        // check.
        pickRecipient(create, "Muster", "erika.musterfrau@beispiel.example", R.id.blind_copy_fragment_container)
        done()
        waitFor("the sent mail") { backend.store().records("sendmail").isNotEmpty() }
        assertTrue(backend.store().records("sendmail").single().getAsJsonObject("elements").get("bcc").toString().contains("erika.musterfrau@beispiel.example"))
    }

    @Test
    fun sharedTextAndFileOpenTheComposeScreenFilled() {
        signedIn()
        val file = File(app.cacheDir, "expose.pdf").apply { writeBytes("%PDF-1.4 Exposé".toByteArray()) }
        // setup runs the activity through create, start and resume, so the compose fragment is
        // already attached when the next line looks it up.
        val share = Robolectric.buildActivity(ShareEmailActivity::class.java, Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_SUBJECT, "Exposé Altbau").putExtra(Intent.EXTRA_TEXT, "Siehe https://example.org/expose")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))).setup().get()
        val create = share.supportFragmentManager.fragments.first { it is EmailCreateFragment }.requireView()
        assertEquals("Exposé Altbau", create.findViewById<View>(R.id.cell_subject).findViewById<EditText>(R.id.etValue).text.toString())
        // Compared after trim, so only surrounding whitespace may differ from the shared text.
        assertEquals("Siehe https://example.org/expose", create.findViewById<EditText>(R.id.rtBody).text.toString().trim())
        assertEquals(1, create.findViewById<CellIconAttachmentView>(R.id.cvAddAttachment).count)
    }
}
