/*
 * Links a mail to an estate and checks both the stored link and the header. The reader's item
 * fragment is expanded to reach the add-estate button, which starts SearchActivity. The test then
 * hands the main activity a result holding one Estate. The link record in the emailassignments
 * store must be keyed by the mail's Message-ID and list the estate's id, and the item must then
 * show the estate's number after a hash sign.
 */
package de.zendedex.app.android

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.fragments.email.EmailReadItemFragment
import de.zendedex.app.android.fragments.email.EmailReadViewModel
import de.zendedex.app.base.model.Estate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailLinkTest : MailboxTest() {

    @Test
    fun linkingAMailToAnEstateIsStoredAndShownInItsHeader() {
        val main = signedIn()
        val reader = shownMail(main, "Exposé erhalten")
        // Looked up again on each call, and only an item with a view that shows this subject
        // counts.
        fun item() = reader.childFragmentManager.fragments.firstOrNull { it is EmailReadItemFragment && it.view != null && "Exposé erhalten" in texts(it.requireView()) }
        // Waits until the reader's view model holds at least one loaded assignment, so the clicks
        // below come after the links have loaded.
        waitFor("the mail's links") { item() != null && ViewModelProvider(reader).get(EmailReadViewModel::class.java).assignments.values.any { it.value != null } }
        item()!!.requireView().findViewById<View>(R.id.iv_expand).performClick()
        item()!!.requireView().findViewById<View>(R.id.btn_add_estate).performClick()
        val search = started(SearchActivity::class.java)
        val estate = Estate(501, "W-1001", "Altbauwohnung mit Balkon", "Kastanienallee", "12", "10435", "Berlin", "Deutschland")
        // Delivers an OK result to the main activity as the answer to the started search intent,
        // with the estate in a parcelable list under extra.data.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra.data", arrayListOf(estate)))

        val messageId = inbox().messages.first { it.mimeMessage.subject == "Exposé erhalten" }.mimeMessage.messageID
        waitFor("the stored link") { backend.store().records("emailassignments").any { it.get("id").asString == messageId } }
        // single() also requires exactly one link record; the estate ids are compared as JSON
        // text, so "[501]" is a list with one numeric id.
        assertEquals("[501]", backend.store().records("emailassignments").single().getAsJsonObject("elements").get("estateids").toString())
        waitFor("the estate in the header") { "#W-1001" in texts(item()!!.requireView()) }
    }
}
