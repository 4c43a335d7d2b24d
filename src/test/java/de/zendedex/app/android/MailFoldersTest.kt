/*
 * Walks from the mail list to the folder overview. It saves a draft by leaving the compose screen
 * with the toolbar's up button, switches to the overview and expands the account row. The expanded
 * rows must show the inbox's unread count, the seed's Archiv folder and a drafts count of one, and
 * the drafts row must open the drafts list. folderRow measures the list and finds a row by its
 * exact title on every call, so each wait reads fresh children.
 */
package de.zendedex.app.android

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.fragments.email.EmailDraftsFragment
import de.zendedex.app.android.fragments.email.EmailFolderListFragment
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailFoldersTest : MailboxTest() {

    @Test
    fun overviewShowsFoldersWithUnreadCountsAndTheDraftsWhichOpenTheDraftsList() {
        val main = signedIn()
        val list = openMail(main)
        waitFor("the account") { texts(list.requireView()).contains("anna@office.test") }
        list.requireView().findViewById<View>(R.id.btn_compose).performClick()
        waitFor("the compose screen") { main.supportFragmentManager.fragments.any { it is EmailCreateFragment } }
        val create = main.supportFragmentManager.fragments.first { it is EmailCreateFragment } as EmailCreateFragment
        create.requireView().findViewById<View>(R.id.cell_subject).findViewById<EditText>(R.id.etValue).setText("Entwurf Exposé")
        // Up leaves the screen and keeps the draft.
        val toolbar = create.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()

        // The same list fragment object is used again; being resumed shows that the compose screen
        // has been left.
        waitFor("the mail list again") { list.view != null && list.isResumed }
        list.requireView().findViewById<View>(R.id.btnSwitch).performClick()
        waitFor("the overview") { main.supportFragmentManager.fragments.any { it is EmailFolderListFragment && it.view != null } }
        val rows = main.supportFragmentManager.fragments.first { it is EmailFolderListFragment }.requireView().findViewById<RecyclerView>(R.id.list)
        // Three is the number of mails the seed delivers unseen, shown on the account row before
        // it is expanded.
        waitFor("the account with its unread mails") { folderRow(rows, "anna@office.test")?.let { "3" in texts(it) } == true }
        // Clicking the account row expands it into folder rows, which the next wait reads from the
        // same list.
        folderRow(rows, "anna@office.test")!!.performClick()
        waitFor("the folders, the inbox's unread mails and the saved draft") {
            folderRow(rows, main.getString(R.string.email_folder_inbox))?.let { "3" in texts(it) } == true &&
                folderRow(rows, "Archiv") != null &&
                folderRow(rows, main.getString(R.string.email_folder_drafts))?.let { "1" in texts(it) } == true
        }
        folderRow(rows, main.getString(R.string.email_folder_drafts))!!.performClick()
        waitFor("the drafts list") { main.supportFragmentManager.fragments.any { it is EmailDraftsFragment && it.view != null } }
    }

    private fun folderRow(rows: RecyclerView, title: String): View? {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 3000)
        // Compares tv_title with the title for equality, not containment, so the account row and a
        // folder row cannot be mixed up. Returns null while no child matches, which the waits
        // treat as not done.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_title)?.text == title }
    }
}
