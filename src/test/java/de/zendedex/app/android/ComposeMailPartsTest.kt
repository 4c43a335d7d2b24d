/*
 * Composes mails through EmailCreateFragment, adding parts and checking the result in the sent
 * mail and in the template screens. A recipient comes from the search list, a signature from the
 * ViewPager2, a template from the folder and list screens, and an attachment from a faked activity
 * result. Template text is read as the RichEditor's HTML. The locale test changes the JVM default
 * locale and restores it in finally so later tests are unaffected.
 */
package de.zendedex.app.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.fragments.email.EmailTemplateFoldersFragment
import de.zendedex.app.android.fragments.email.EmailTemplateListFragment
import de.zendedex.app.base.views.CellIconAttachmentView
import jp.wasabeef.richeditor.RichEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Locale

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeMailPartsTest : MailboxTest() {

    private fun pickRecipient(create: EmailCreateFragment, query: String, email: String) {
        val receivers = create.requireView().findViewById<View>(R.id.receiver_fragment_container)
        receivers.findViewById<EditText>(R.id.etSearch).setText(query)
        // Advances the main looper's clock by two seconds after typing, so the results list is
        // filled before the row is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row(receivers.findViewById(R.id.recyclerViewResult), email).performClick()
    }

    /**
     * Opens the template picker, enters the Termine folder and returns the list item titled title,
     * without clicking it.
     */
    private fun templateRow(main: MainActivity, create: EmailCreateFragment, title: String): View {
        create.requireView().findViewById<CellIconAttachmentView>(R.id.cvAddTemplate).performClick()
        row(shown<EmailTemplateFoldersFragment>(main).requireView().findViewById(R.id.recyclerView), "Termine").performClick()
        return row(shown<EmailTemplateListFragment>(main).requireView().findViewById(R.id.recyclerView), title)
    }

    private fun templateText(create: EmailCreateFragment) = create.requireView().findViewById<RichEditor>(R.id.rtTemplate).html

    @Test
    fun mailWithTemplateSignatureAndAttachmentIsSentWithThoseParts() {
        val main = signedIn()
        var create = compose(main)
        pickRecipient(create, "Muster", "erika.musterfrau@beispiel.example")
        // The signature is chosen first: it stays chosen while the template screens are open.
        val pager = create.requireView().findViewById<ViewPager2>(R.id.pager)
        // The pager has three items once the signatures have loaded; item 1 is the one sent, as
        // signatureid 62.
        waitFor("the signatures") { (pager.adapter?.itemCount ?: 0) == 3 }
        pager.currentItem = 1
        templateRow(main, create, "Besichtigung").performClick()
        // Choosing a template returns to a compose fragment that is fetched again before its text
        // is read.
        create = shown(main)
        waitFor("the template text") { templateText(create) == "Wir freuen uns auf Ihren Besuch." }

        // Writes a small file into the cache so a real file URI can serve as the picked
        // attachment.
        val file = File(app.cacheDir, "grundriss.pdf").apply { writeBytes("%PDF-1.4 Grundriss".toByteArray()) }
        create.requireView().findViewById<CellIconAttachmentView>(R.id.cvAddAttachment).performClick()
        // Answers the activity the attachment cell started for a result with RESULT_OK and the
        // file's URI, as a document picker would.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
        create.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0)

        waitFor("the sent mail") { backend.store().records("sendmail").isNotEmpty() }
        val sent = backend.store().records("sendmail").single().getAsJsonObject("elements")
        assertTrue(sent.get("receiver").toString().contains("erika.musterfrau@beispiel.example"))
        assertEquals("Ihre Besichtigung", sent.get("subject").asString)
        assertTrue(sent.get("body").asString.contains("Wir freuen uns auf Ihren Besuch."))
        assertEquals("51", sent.get("templateid").asString)
        assertEquals("62", sent.get("signatureid").asString)
        // The file is uploaded as exactly one temporary upload uid.
        assertEquals(1, sent.getAsJsonArray("tmpFileUploadUids").size())
    }

    @Test
    fun templateListShowsTheDeviceCountrysVersionAndTheLanguageMenuTheOthers() {
        val locale = Locale.getDefault()
        // With the UK locale, the list shows the English version of the template.
        Locale.setDefault(Locale.UK)
        try {
            val main = signedIn()
            val row = templateRow(main, compose(main), "Viewing")
            assertEquals(listOf("Viewing"), texts(row))
            row.findViewById<View>(R.id.iv_globe_icon).performClick()
            val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
            // The language menu lists both countries in this order, taking each entry's last text;
            // the first entry is chosen to switch to the German text.
            assertEquals(listOf("Germany", "United Kingdom"), (0 until menu.childCount).map { texts(menu.getChildAt(it)).last() })
            menu.getChildAt(0).performClick()
            val create = shown<EmailCreateFragment>(main)
            waitFor("the German text") { templateText(create) == "Wir freuen uns auf Ihren Besuch." }
        } finally {
            Locale.setDefault(locale)
        }
    }
}
