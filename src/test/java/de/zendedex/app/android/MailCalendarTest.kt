/*
 * Walks a mail's calendar attachment into the appointment form. The reader shows the mail, the
 * compose button opens a selection sheet, and choosing the create-event entry and then the
 * attachment must open a CreateAppointmentFragment whose view shows the event's summary. Last, a
 * view intent for the file with the calendar MIME type must resolve to no activity of the app's
 * own package.
 */
package de.zendedex.app.android

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertTrue
import java.io.File
import de.zendedex.app.android.fragments.appointment.CreateAppointmentFragment
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailCalendarTest : MailboxTest() {

    @Test
    fun icsAttachmentOpensTheCreateAppointmentFormFilled() {
        val main = signedIn()
        val reader = shownMail(main, "Termin Notar")
        // The reader's view may not exist yet, so it is checked for null before requireView.
        waitFor("the attachment") { reader.view != null && texts(reader.requireView()).contains("termin.ics") }
        reader.requireView().findViewById<View>(R.id.btnCompose).performClick()
        choose(main, main.getString(R.string.action_create_event))
        choose(main, "termin.ics")

        waitFor("the appointment form filled from the file") {
            main.supportFragmentManager.fragments.any { it is CreateAppointmentFragment && it.view != null && "Notartermin" in texts(it.requireView()) }
        }
        // That is the way in: a calendar file of another app is offered no empty appointment form.
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(app.cacheDir, "termin.ics")), "text/calendar")
        assertTrue(app.packageManager.queryIntentActivities(view, 0).none { it.activityInfo.packageName == app.packageName })
    }
}
