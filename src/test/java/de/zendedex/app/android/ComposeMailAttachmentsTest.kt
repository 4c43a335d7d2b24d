/*
 * Composes a mail to one recipient, attaches a file from the online storage folders, sends it, and
 * checks that the stored sent mail names that file by id.
 */
package de.zendedex.app.android

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.email.EmailAttachmentFoldersFragment
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.base.views.CellIconAttachmentView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeMailAttachmentsTest : MailboxTest() {

    @Test
    fun fileOfTheOnlineStorageIsSentWithTheMail() {
        val main = signedIn()
        var create = compose(main)
        val receivers = create.requireView().findViewById<View>(R.id.receiver_fragment_container)
        receivers.findViewById<EditText>(R.id.etSearch).setText("Muster")
        // Advances the main looper's clock by two seconds after typing, so the search results can
        // show before a row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row(receivers.findViewById(R.id.recyclerViewResult), "erika.musterfrau@beispiel.example").performClick()

        // A long click opens the online storage folders, not the normal attachment picker.
        create.requireView().findViewById<CellIconAttachmentView>(R.id.cvAddAttachment).performLongClick()
        row(shown<EmailAttachmentFoldersFragment>(main).requireView().findViewById(R.id.recyclerView), "Exposés")
            .findViewById<View>(R.id.action_folder).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(shown<EmailAttachmentFoldersFragment>(main).requireView().findViewById(R.id.recyclerView), "Lageplan").performClick()
        // The compose fragment is fetched again after the folder screens close, and it must then
        // hold exactly one attachment.
        create = shown(main)
        assertEquals(1, create.requireView().findViewById<CellIconAttachmentView>(R.id.cvAddAttachment).count)
        create.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0)

        waitFor("the sent mail") { backend.store().records("sendmail").isNotEmpty() }
        val sent = backend.store().records("sendmail").single().getAsJsonObject("elements")
        // The file is sent by its id, as a JSON array holding the string "301".
        assertEquals("[\"301\"]", sent.get("onlineattachmentids").toString())
    }
}
