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
import org.robolectric.annotation.GraphicsMode
import java.util.Properties

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailTest : MailboxTest() {

    @Test
    fun mailboxShowsTheInboxOfTheImapAccountWithItsUnreadCount() {
        val main = signedIn()
        val list = openMail(main)
        waitFor("the inbox") {
            texts(list.requireView()).containsAll(listOf("anna@office.test", "Anfrage Altbauwohnung", "Termin Notar", "3"))
        }
    }

    @Test
    fun openingAMailShowsItsBodyAndMarksItReadOnTheServer() {
        val reader = shownMail(signedIn(), "Anfrage Altbauwohnung")
        waitFor("the body") {
            val body = reader.view?.findViewById<WebView>(R.id.email_content)
            body != null && shadowOf(body).lastLoadDataWithBaseURL?.data?.contains("Ist die Wohnung noch frei?") == true
        }
        waitFor("the seen flag on the server") {
            inbox().messages.first { it.mimeMessage.subject == "Anfrage Altbauwohnung" }.isSet(Flags.Flag.SEEN)
        }
    }
}
