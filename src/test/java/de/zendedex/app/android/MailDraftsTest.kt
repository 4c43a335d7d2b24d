/*
 * Checks that a compose screen left without sending keeps a draft, which the drafts list shows and
 * which reopens with its subject and receiver. The receiver is typed into the search field and
 * committed with the editor's done action, the subject goes into the subject cell, and a back
 * press leaves the screen. Clicking the draft row must open a second EmailCreateFragment, told
 * apart from the first by identity.
 */
package de.zendedex.app.android

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.fragments.email.EmailDraftsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailDraftsTest : MailboxTest() {

    @Test
    fun savedDraftReopensInTheComposeScreenFromTheDraftsList() {
        val main = signedIn()
        val create = compose(main)
        create.requireView().findViewById<View>(R.id.receiver_fragment_container).findViewById<EditText>(R.id.etSearch).apply {
            setText("erika.musterfrau@beispiel.example")
            // Sends the editor's done action, as a keyboard would, after the address is typed.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        create.requireView().findViewById<View>(R.id.cell_subject).findViewById<EditText>(R.id.etValue).setText("Entwurf Besichtigung")
        // Leaving the screen unsent keeps what was written as a draft.
        @Suppress("DEPRECATION") main.onBackPressed()

        main.goToFragment(EmailDraftsFragment())
        waitFor("the drafts list") { main.supportFragmentManager.fragments.any { it is EmailDraftsFragment && it.view != null } }
        val rows = main.supportFragmentManager.fragments.first { it is EmailDraftsFragment }.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the draft") {
            // Measures and lays out the list by hand on every poll, at a fixed 1000 by 2000, so
            // that rows bound since the last poll become children that childCount and getChildAt
            // can read.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1000, 2000)
            // Exactly one row is required, so a second draft left over from the same flow would
            // keep this wait from ending.
            rows.childCount == 1 && "Entwurf Besichtigung" in texts(rows.getChildAt(0))
        }
        rows.getChildAt(0).performClick()

        // The !== check skips the first compose fragment, which may still sit in the fragment
        // manager, so only a newly opened one counts.
        waitFor("the reopened draft") { main.supportFragmentManager.fragments.any { it is EmailCreateFragment && it !== create && it.view != null } }
        val reopened = main.supportFragmentManager.fragments.first { it is EmailCreateFragment && it !== create }.requireView()
        // The fields may be filled after the view exists, so the subject is polled instead of read
        // once.
        waitFor("the draft's fields") {
            reopened.findViewById<View>(R.id.cell_subject).findViewById<EditText>(R.id.etValue).text.toString() == "Entwurf Besichtigung"
        }
        assertTrue(texts(reopened.findViewById(R.id.receiver_fragment_container)).any { "erika.musterfrau@beispiel.example" in it })
    }
}
