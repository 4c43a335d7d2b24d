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

    private inline fun <reified T> shown(main: MainActivity): T {
        waitFor(T::class.java.simpleName) { main.supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return main.supportFragmentManager.fragments.first { it is T && it.isResumed } as T
    }

    private fun row(list: RecyclerView, text: String): View {
        waitFor("row $text") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 2000)
            (0 until list.childCount).any { text in texts(list.getChildAt(it)) }
        }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    @Test
    fun fileOfTheOnlineStorageIsSentWithTheMail() {
        val main = signedIn()
        val list = openMail(main)
        waitFor("the account") { texts(list.requireView()).contains("anna@office.test") }
        list.requireView().findViewById<View>(R.id.btn_compose).performClick()
        var create = shown<EmailCreateFragment>(main)
        val receivers = create.requireView().findViewById<View>(R.id.receiver_fragment_container)
        receivers.findViewById<EditText>(R.id.etSearch).setText("Muster")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row(receivers.findViewById(R.id.recyclerViewResult), "erika.musterfrau@beispiel.example").performClick()

        create.requireView().findViewById<CellIconAttachmentView>(R.id.cvAddAttachment).performLongClick()
        row(shown<EmailAttachmentFoldersFragment>(main).requireView().findViewById(R.id.recyclerView), "Exposés")
            .findViewById<View>(R.id.action_folder).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(shown<EmailAttachmentFoldersFragment>(main).requireView().findViewById(R.id.recyclerView), "Lageplan").performClick()
        create = shown(main)
        assertEquals(1, create.requireView().findViewById<CellIconAttachmentView>(R.id.cvAddAttachment).count)
        create.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0)

        waitFor("the sent mail") { backend.store().records("sendmail").isNotEmpty() }
        val sent = backend.store().records("sendmail").single().getAsJsonObject("elements")
        assertEquals("[\"301\"]", sent.get("onlineattachmentids").toString())
    }
}
