/*
 * Runs one long questionnaire flow. It checks in to an appointment, then fills, signs and sends a
 * viewing questionnaire. It then sends a proof of viewing and views, mails and deletes the filled
 * copy. The helpers search the visible view tree by text, climb to the nearest ancestor with a
 * click listener, and drain the main looper after each action, so fragment transactions and
 * dialogs settle before the next lookup. Results are checked in three places: the requests the
 * backend received, the generated document it stores, and the row count of the local
 * filled_surveys table.
 */
package de.zendedex.app.android

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.android.fragments.survey.SignFragment
import de.zendedex.app.android.fragments.survey.SurveyCategoryListFragment
import de.zendedex.app.android.fragments.survey.SurveyPageFragment
import de.zendedex.app.android.fragments.survey.SurveysFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuestionnairesTest : AppTest() {

    @Test
    fun questionnairesListedFilledSignedSentThenViewedMailedAndDeleted() {
        // Leaves the app on the questionnaire list of the checked-in appointment.
        val main = checkedInQuestionnaires()
        // The rows can be started once the appointment has loaded, and then no longer give a reason.
        waitFor("the questionnaires") { shows(main, "Fragebogen Besichtigung") && shows(main, "Proof of viewing") && !shows(main, main.getString(R.string.survey_cannot_be_started)) }

        // The first click opens the questionnaire's page list. The second click, on the same title
        // shown there, opens its first page.
        click(main, "Fragebogen Besichtigung")
        waitFor("the pages") { shows(main, "Abschluss") }
        click(main, "Fragebogen Besichtigung")
        waitFor("the first page") { shows(main, "Erster Eindruck") }
        val page = main.findViewById<View>(R.id.list)
        edit(page, "Erster Eindruck").setText("Hell und ruhig")
        // Answers the yes/no question with yes, which the document below shows as "Yes".
        main.findViewById<View>(R.id.rb_yes).performClick()
        clickRow(main, "Zustand")
        // Picks the entry at index 1, which the document below expects to read "mittel".
        chooseAndConfirm(1)
        clickRow(main, "Wie viele Personen ziehen ein?")
        // Confirms the number dialog unchanged, so its default of 1 is what gets sent.
        confirm(ShadowDialog.getLatestDialog())

        main.findViewById<View>(R.id.iv_next_page).performClick()
        // The next page holds a text filled from the appointment's data, which is matched by its
        // start.
        waitFor("the smart text") { texts(main.window.decorView).any { it.startsWith("Besichtigung von Altbauwohnung mit Balkon (W-1001) mit Herr Max Mustermann") } }
        choosePhoto(main)
        clickRow(main, "Unterschrift Interessent")
        sign(main)

        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the page list") { current(main) is SurveyCategoryListFragment }
        // On the page list the signature action sends the questionnaire.
        click(main, main.getString(R.string.action_add_signature))

        // Sent rows carry a subtitle that starts with the user's login name and a comma.
        waitFor("the questionnaire sent") { current(main) is SurveysFragment && shows(main, "anna, ") }
        val upload = backend.store().received().indexOfFirst { it.get("resourcetype")?.asString == "uploadfile" }
        val generate = backend.store().received().indexOfFirst { it.get("resourcetype")?.asString == "generateappointmentdocument" }
        // Both indexes must be found, and the upload must come first. A missing upload gives -1,
        // which lies outside the range.
        assertTrue("photo uploaded before the document is made", upload in 0 until generate)
        // Reads the body that the backend stored for the most recent file, the generated document.
        val document = String(backend.store().page("/file/" + backend.store().records("file").last().get("id").asString).body)
        for (answer in listOf("Erster Eindruck: Hell und ruhig", "Besteht Kaufinteresse?: Yes", "Zustand: mittel", "Wie viele Personen ziehen ein?: 1",
                "Bestätigung: Besichtigung von Altbauwohnung mit Balkon", "Unterschrift Interessent: ")) {
            assertTrue(answer, document.contains(answer))
        }
        // The photo answer shows as 36 characters of hex digits and dashes, the length of a UUID
        // in its usual text form.
        assertTrue(document, Regex("Fotos: [0-9a-f-]{36}").containsMatchIn(document))
        assertEquals(1, filledSurveys())

        click(main, "Proof of viewing")
        waitFor("its pages") { current(main) is SurveyCategoryListFragment && shows(main, main.getString(R.string.action_add_signature)) }
        // Sends through the toolbar menu of whichever fragment is current, so the same call works
        // again after signing.
        val send = { current(main)!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_action_send, 0) }
        send()
        waitFor("the signing") { current(main) is SignFragment }
        // Sending the unsigned proof opened signing instead, so only the first questionnaire's
        // document has been generated so far.
        assertEquals(1, backend.store().received().count { it.get("resourcetype")?.asString == "generateappointmentdocument" })
        sign(main)
        send()
        // Two rows in the database and two sent rows on the list mean both questionnaires are
        // stored.
        waitFor("the proof sent") { current(main) is SurveysFragment && filledSurveys() == 2 && texts(main.window.decorView).count { it.startsWith("anna, ") } == 2 }
        val sent = backend.store().received().last { it.get("resourcetype")?.asString == "generateappointmentdocument" }.getAsJsonObject("parameters")
        // The proof sends exactly a date entry and a base64 entry, in that order.
        assertEquals(listOf("date", "base64"), sent.getAsJsonArray("data").map { it.asJsonObject.get("type").asString })

        // finished = true picks the proof row with a sent subtitle, not the blank row used to
        // start a new one.
        click(main, "Proof of viewing", finished = true)
        pickMenu(main, main.getString(R.string.edit_survay))
        waitFor("the filled proof") { current(main) is de.zendedex.app.android.fragments.survey.SurveyDetailFragment && shows(main, "Signature of the prospect") }
        // The stored signature image must be visible.
        assertFalse(main.findViewById<View>(R.id.iv_signature).visibility != View.VISIBLE)
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the list") { current(main) is SurveysFragment && shows(main, "anna, ") }

        click(main, "Proof of viewing", finished = true)
        pickMenu(main, main.getString(R.string.mail_survay))
        waitFor("the mail") { current(main) is de.zendedex.app.android.fragments.email.EmailCreateFragment }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the list") { current(main) is SurveysFragment && shows(main, "anna, ") }

        click(main, "Proof of viewing", finished = true)
        pickMenu(main, main.getString(R.string.delete))
        confirm(ShadowDialog.getLatestDialog())
        // Deleting leaves one sent row on the list and one row in the database.
        waitFor("the filled proof removed") { texts(main.window.decorView).count { it.startsWith("anna, ") } == 1 }
        assertEquals(1, filledSurveys())
    }

    /**
     * Signs in, opens today's viewing, checks in and opens the questionnaires. A dialog after
     * check-in is confirmed only if one is showing.
     */
    private fun checkedInQuestionnaires(): MainActivity {
        val main = signedIn()
        waitFor("today's appointments") { shows(main, "Besichtigung Altbauwohnung") }
        click(main, "Besichtigung Altbauwohnung")
        waitFor("the check-in cell") { main.findViewById<View>(R.id.actionCheckIn)?.isEnabled == true }
        main.findViewById<View>(R.id.actionCheckIn).performClick()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { confirm(it) }
        waitFor("the check-in") { main.findViewById<View>(R.id.actionQuestions).isEnabled }
        main.findViewById<View>(R.id.actionQuestions).performClick()
        waitFor("the questionnaire list") { current(main) is SurveysFragment }
        return main
    }

    /** The dialog's positive button. */
    private fun confirm(dialog: android.app.Dialog) {
        dialog.findViewById<View>(android.R.id.button1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Drains the looper first, so any pending fragment transaction has run before the current
     * fragment is read.
     */
    private fun current(main: MainActivity): Fragment? {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return main.currentFragment()
    }

    private fun shows(main: MainActivity, text: String) = texts(main.window.decorView).any { it.contains(text) }

    /**
     * Pre-order search that returns the first visible view matching the predicate and skips hidden
     * subtrees entirely.
     */
    private fun find(root: View, match: (View) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun click(main: MainActivity, text: String, finished: Boolean = false) {
        // Matches a label that is not an edit field. With `finished` it also needs a sibling
        // subtitle starting with the user's login name. It then climbs to the first ancestor with
        // a click listener, because the label itself may not handle clicks.
        var view = find(main.window.decorView) { it is TextView && it !is EditText && it.text.toString() == text && (!finished || (it.parent as View).findViewById<TextView>(R.id.tv_subtitle)?.text?.startsWith("anna") == true) }
            ?: error("no $text")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The row of a question: its clickable background next to the title. */
    private fun clickRow(main: MainActivity, title: String) {
        val label = find(main.window.decorView) { it is TextView && it.text.toString() == title } ?: error("no $title")
        var row = label.parent as View
        // Climbs until an ancestor holds the background view, the clickable part of a question
        // row.
        while (row.findViewById<View>(R.id.background) == null) row = row.parent as View
        row.findViewById<View>(R.id.background).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun edit(root: View, title: String): EditText {
        val label = find(root) { it is TextView && it.text.toString() == title } ?: error("no $title")
        // Looks for the edit field under the label's parent, so the field must share a parent with
        // its label. The cast throws if none is found.
        return find(label.parent as View) { it is EditText } as EditText
    }

    private fun chooseAndConfirm(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list: ListView = dialog.listView
        shadowOf(list).performItemClick(index)
        confirm(dialog)
    }

    private fun filledSurveys(): Int =
        OnOfficeDatabase.getInstance(app).openHelper.readableDatabase.query("SELECT COUNT(*) FROM filled_surveys").use { it.moveToFirst(); it.getInt(0) }

    private fun pickMenu(main: MainActivity, text: String) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The menu sheet is the most recently added dialog fragment.
        val sheet = main.supportFragmentManager.fragments.last { it is androidx.fragment.app.DialogFragment }
        var item = find(sheet.requireView()) { it is TextView && it.text.toString() == text } ?: error("no menu item $text")
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Adds a picture from the gallery to the photo question, as the picker would answer. */
    private fun choosePhoto(main: MainActivity) {
        // Question pages live in child fragment managers, so the children of every top-level
        // fragment are searched and the last page is taken.
        val page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SurveyPageFragment>().last()
        page.requireView().findViewById<View>(R.id.fl_add_photo).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The photo source sheet is the page's last child fragment.
        val sheet = page.childFragmentManager.fragments.last()
        var item = find(sheet.requireView()) { it is TextView && it.text.toString() == main.getString(R.string.select_photo) } ?: error("no select item")
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val file = File(app.cacheDir, "balkon.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = shadowOf(main).nextStartedActivityForResult
        // The URI comes from the app's file provider authority, so the app reads the picture as it
        // would read a picker's content URI.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(androidx.core.content.FileProvider.getUriForFile(app, "de.zendedex.app.android.genericfileprovider", file)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun sign(main: MainActivity) {
        waitFor("the signing") { current(main) is SignFragment }
        // The pad is matched by its class's simple name.
        val pad = find(main.window.decorView) { it.javaClass.simpleName == "SignaturePad" }!!
        val t = SystemClock.uptimeMillis()
        // A down, a move and an up at one time stamp draw a stroke from x 5 to x 80 at y 20 on the
        // pad.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 80f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        }
        val toolbar = current(main)!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        // Saving through the menu leaves the signing screen, and the wait below checks that.
        toolbar.menu.performIdentifierAction(R.id.menu_save, 0)
        waitFor("the signature taken") { current(main) !is SignFragment }
    }
}
