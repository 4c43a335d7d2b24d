/*
 * Drives the appointment screens of MainActivity end to end under Robolectric, checking both what
 * the views show and what the backend's store holds afterwards. Most tests sign in, open an
 * appointment's detail from a dashboard row, then act through real clicks, toolbar menu items,
 * bottom sheets and the dialogs that ShadowDialog exposes. The helpers locate views by their exact
 * text and climb up to the clickable ancestor or the list item. Every asynchronous step is guarded
 * by waitFor before the next view is read or clicked, because fragments, rights and records load
 * after the triggering click and are replaced when a screen is reopened.
 */
package de.zendedex.app.android

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.appointment.AppointmentDetailFragment
import de.zendedex.app.android.fragments.ModalBottomSheet
import de.zendedex.app.android.fragments.SelectGroupOrUserFragment
import de.zendedex.app.android.fragments.appointment.AppointmentListFragment
import de.zendedex.app.android.fragments.appointment.AppointmentNoteFragment
import de.zendedex.app.android.fragments.appointment.CreateAppointmentFragment
import de.zendedex.app.android.fragments.appointment.EditAppointmentFragment
import de.zendedex.app.base.views.CellIconView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics plus the tall h1600dp screen let real layout happen; row() and shows() only see
 * rows the RecyclerView has actually laid out, so a taller window exposes more of the dashboard at
 * once.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
class AppointmentJobsTest : AppTest() {

    /**
     * Substring match over every text under the decor view, so a partial text also counts; unlike
     * find(), which needs the whole text.
     */
    private fun MainActivity.shows(text: String) = texts(window.decorView).any { it.contains(text) }


    /**
     * The fragment currently in the main container, or null; tests poll it to see which screen is
     * showing.
     */
    private fun MainActivity.current() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Taps the entry [text] of the bottom sheet menu that is open. */
    private fun MainActivity.pick(text: String) {
        // A lambda rather than a value, so every call searches afresh: the sheet appears only
        // after the triggering click. It may also sit in a child fragment manager. lastOrNull
        // picks the newest matching sheet, so a second pick reaches a submenu opened from the
        // first.
        val sheet = {
            supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .lastOrNull { it is ModalBottomSheet && it.view != null && text in texts(it.requireView()) }
        }
        waitFor("the menu with $text") { sheet() != null }
        // The matched view is usually a label without its own listener, so the loop climbs to the
        // nearest ancestor that has one; if none does, the cast fails once the walk passes the
        // root view.
        var view: View = sheet()!!.requireView().find(text)
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Depth-first search for the first TextView (EditTexts included) whose whole text equals text;
     * throws when nothing matches.
     */
    private fun View.find(text: String): View {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(this) ?: error("no $text")
    }

    /**
     * Writes into the first EditText found depth-first under this group, so a cell holding its
     * input deep inside still works; the !! throws if the group has no EditText.
     */
    private fun ViewGroup.type(text: String) {
        fun edit(v: View): EditText? = if (v is EditText) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(this)!!.setText(text)
    }

    /**
     * Runs the toolbar's menu item by id directly, with flags 0, without opening any overflow
     * menu.
     */
    private fun Fragment.tap(menuItem: Int) {
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(menuItem, 0)
    }

    /**
     * Newest state of the stored calendar record whose elements.description equals subject, or
     * null; a record without a description never matches because of the ?. call.
     */
    private fun calendar(subject: String) = backend.store().records("calendar").firstOrNull { it.getAsJsonObject("elements").get("description")?.asString == subject }

    /**
     * Climbs from the exactly matching text up to the view whose parent is the RecyclerView, which
     * is the list item itself and the thing a click should hit.
     */
    private fun MainActivity.row(text: String): View {
        var view = window.decorView.find(text)
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /**
     * Shared opening for most tests: sign in, wait until the subject is listed, click its row,
     * then wait until the detail fragment fills the container before returning the activity and
     * that fragment.
     */
    private fun openDetail(subject: String): Pair<MainActivity, AppointmentDetailFragment> {
        val main = signedIn()
        waitFor("the dashboard") { main.shows(subject) }
        main.row(subject).performClick()
        waitFor("the detail") { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is AppointmentDetailFragment }
        val detail = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as AppointmentDetailFragment
        return main to detail
    }

    @Test
    fun detailOpensFromTheDashboard() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        // The related records load after the detail opens, so they are awaited before the other
        // texts are asserted.
        waitFor("the detail's records") { main.shows("Mustermann") && main.shows("Altbauwohnung mit Balkon") }
        assertTrue(main.shows("Kastanienallee 12"))
        assertTrue(main.shows("Schlüssel beim Hausmeister"))
        // No confirmation status is set yet, so the status row stays hidden; the confirmation test
        // later waits for it to show.
        assertFalse(detail.requireView().findViewById<View>(R.id.cellStatus).isShown)
    }

    @Test
    fun checkInThenOutChangesTheDashboardHeader() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        val cell = detail.requireView().findViewById<CellIconView>(R.id.actionCheckIn)
        // The check-in cell is enabled only once its state has loaded; clicking earlier would not
        // act.
        waitFor("the check-in state") { cell.isEnabled }
        cell.performClick()
        // A finished check-in turns the cell's title into the check-out label, which is the signal
        // that the round trip ended.
        waitFor("the check-in") { cell.title == app.getString(R.string.general_appointment_checkout) }
        main.onBackPressedDispatcher.onBackPressed()
        // Back on the dashboard, the currently-checked-in header must appear.
        waitFor("the header") { main.shows(app.getString(R.string.appointment_dashboard_currently_checked_in_title)) }

        main.row("Besichtigung Altbauwohnung").performClick()
        waitFor("the detail") { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is AppointmentDetailFragment }
        // Reopening creates a new detail fragment, so its cell is looked up again; the old
        // reference would point at a discarded view.
        val again = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as AppointmentDetailFragment
        val out = again.requireView().findViewById<CellIconView>(R.id.actionCheckIn)
        // The new fragment must read the checked-in state back before check-out is attempted.
        waitFor("the checked-in state") { out.title == app.getString(R.string.general_appointment_checkout) }
        out.performClick()
        waitFor("the check-out") { out.title == app.getString(R.string.general_appointment_checkin) }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the dashboard without header") {
            main.supportFragmentManager.findFragmentById(R.id.fragment_container) is AppointmentListFragment &&
                main.shows("Besichtigung Altbauwohnung") && !main.shows(app.getString(R.string.appointment_dashboard_currently_checked_in_title))
        }
        // Every tracking record must carry an endtime after check-out; all() is also true when
        // there are no tracking records.
        assertTrue(backend.store().records("appointmenttracking").all { it.getAsJsonObject("elements").has("endtime") })
    }

    @Test
    fun createdWholeDayAppointmentIsStoredThroughItsLastDayAndShownOnTheDashboard() {
        val main = signedIn()
        waitFor("the dashboard") { main.shows("Besichtigung Altbauwohnung") }
        // The add button opens a bottom sheet whose create entry leads to the form.
        main.findViewById<View>(R.id.btnAdd).performClick()
        main.pick(app.getString(R.string.calendar_create))
        waitFor("the form") { main.current() is CreateAppointmentFragment && main.current()!!.view != null }
        val form = main.current() as CreateAppointmentFragment
        // The kinds load asynchronously; the test waits until one is preselected before filling
        // the form.
        waitFor("the kinds") { form.binding.cellKind.selectedItems.isNotEmpty() }
        form.binding.cellSubject.type("Übergabe Schlüssel")
        // The start day is captured before whole-day mode changes the times, for comparison with
        // the stored start.
        val day = form.appointmentDataset.from.toString("yyyy-MM-dd")
        form.binding.cellFullDayAppointment.performClick()
        form.binding.cellToDate.performClick()
        // Two days after the start; DatePickerDialog months count from 0 while Joda's monthOfYear
        // counts from 1, so March (3) is passed as 2.
        val later = form.appointmentDataset.from.plusDays(2)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(later.year, later.monthOfYear - 1, later.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the end date") { form.appointmentDataset.to.toLocalDate() == later.toLocalDate() }
        form.tap(R.id.menu_save)

        waitFor("the stored appointment") { calendar("Übergabe Schlüssel") != null }
        val e = calendar("Übergabe Schlüssel")!!.getAsJsonObject("elements")
        assertEquals(listOf("17"), e.getAsJsonArray("fuer").map { it.asString })
        // A whole-day appointment from day D to D+2 is stored as D 00:00:00 through D+2 23:59:59
        // with ganztags "true", so it covers the whole last day.
        assertEquals(listOf("$day 00:00:00", "${later.toString("yyyy-MM-dd")} 23:59:59", "true"), listOf("start_dt", "end_dt", "ganztags").map { e.get(it).asString })
        waitFor("the dashboard with it") { main.current() is AppointmentListFragment && main.shows("Übergabe Schlüssel") }
        // Saving must also send a request that contains executeMarketplaceWebhooks.
        waitFor("the calendar webhook") { backend.store().received().any { it.toString().contains("executeMarketplaceWebhooks") } }
    }

    @Test
    fun editedSubjectIsStoredAndShown() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        val toolbar = detail.requireView().findViewById<Toolbar>(R.id.toolbar)
        // The edit item becomes visible only once the rights check has answered.
        waitFor("the edit right") { toolbar.menu.findItem(R.id.menu_option_edit).isVisible }
        detail.tap(R.id.menu_option_edit)
        waitFor("the form") { (main.current() as? EditAppointmentFragment)?.binding?.linearLayout?.isShown == true }
        val form = main.current() as EditAppointmentFragment
        assertEquals("Besichtigung Altbauwohnung", form.binding.cellSubject.value)
        // Opening the participant picker and coming back without choosing anyone must return the
        // same form instance, with its view rebuilt, and must leave dataEdited false.
        form.binding.btAddParticipants.performClick()
        waitFor("the participant picker") { main.current() is SelectGroupOrUserFragment }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the form again") { main.current() === form && form.view != null && form.binding.linearLayout.isShown }
        assertFalse(form.dataEdited)
        form.binding.cellSubject.type("Besichtigung mit Familie Weber")
        // Each time cell opens a TimePickerDialog; the test sets the hour and minute and confirms
        // it, first for the start and then for the end.
        for ((cell, time) in listOf(form.binding.cellFromTime to (9 to 30), form.binding.cellToTime to (11 to 15))) {
            cell.performClick()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(time.first, time.second) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Labels use the 12-hour format, and newer ICU data puts a narrow no-break space (U+202F)
        // before AM/PM, so it is replaced by a plain space before comparing.
        assertEquals(listOf("Start time:", "9:30 AM", "End time:", "11:15 AM"), (texts(form.binding.cellFromTime) + texts(form.binding.cellToTime)).map { it.replace('\u202f', ' ') })
        form.tap(R.id.menu_save)

        waitFor("the detail again") { main.current() is AppointmentDetailFragment && main.shows("Besichtigung mit Familie Weber") }
        // Record 101 is the appointment that was opened; only the time after the date's space is
        // compared, and the participants stay unchanged.
        val e = backend.store().records("calendar").first { it.get("id").asInt == 101 }.getAsJsonObject("elements")
        assertEquals("Besichtigung mit Familie Weber", e.get("description").asString)
        assertEquals(listOf("09:30:00", "11:15:00"), listOf("start_dt", "end_dt").map { e.get(it).asString.substringAfter(' ') })
        assertEquals(listOf("17"), e.getAsJsonArray("fuer").map { it.asString })
    }

    @Test
    fun deletedAppointmentIsGoneFromStandInAndDashboard() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        val cell = detail.requireView().findViewById<CellIconView>(R.id.actionDelete)
        waitFor("the delete right") { cell.isEnabled }
        cell.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The store must lose record 101 before the dashboard is checked.
        waitFor("the delete") { backend.store().records("calendar").none { it.get("id").asInt == 101 } }
        waitFor("the dashboard without it") {
            // The remaining appointment must still be listed, which shows the list was reloaded
            // rather than emptied.
            main.current() is AppointmentListFragment && main.shows("Beratungsgespräch Verkauf") && !main.shows("Besichtigung Altbauwohnung")
        }
    }

    @Test
    fun noteIsSavedAsAgentsLogEntryOfTheAppointment() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        val cell = detail.requireView().findViewById<CellIconView>(R.id.actionAddNote)
        waitFor("the note action") { cell.isEnabled }
        cell.performClick()
        waitFor("the note form") { main.current() is AppointmentNoteFragment && main.current()!!.view != null }
        val form = main.current() as AppointmentNoteFragment
        form.requireView().findViewById<ViewGroup>(R.id.cellNotes).type("Interessent kommt wieder")
        // The note form saves through action_save, not the menu_save item that the appointment
        // forms use.
        form.tap(R.id.action_save)

        waitFor("the entry") { backend.store().records("agentslog").isNotEmpty() }
        // last() takes the newest agents-log entry, which must be linked to appointment 101 and to
        // its one address, 301.
        val e = backend.store().records("agentslog").last().getAsJsonObject("elements")
        assertEquals("Interessent kommt wieder", e.get("note").asString)
        assertEquals(101, e.get("appointmentId").asInt)
        assertEquals(listOf(301), e.getAsJsonArray("addressids").map { it.asInt })
    }

    @Test
    fun confirmationSentStatusSetAndAddressRemoved() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        // Both lambdas re-read the store on every call, because each action replaces the stored
        // state; single() requires exactly one assigned address.
        val stored = { backend.store().records("calendar").first { it.get("id").asInt == 101 }.getAsJsonObject("elements") }
        val status = { stored().getAsJsonArray("addresses").single().asJsonObject.get("confirmationStatus").asString }
        val send = detail.requireView().findViewById<CellIconView>(R.id.actionSendConfirmation)
        waitFor("the edit right") { send.isEnabled }
        send.performClick()
        // Sending the confirmation must set the address's stored status to sent.
        waitFor("the confirmation request") { status() == "sent" }

        val addresses = detail.requireView().findViewById<ViewGroup>(R.id.containerAddresses)
        waitFor("the address") { addresses.childCount == 1 }
        // Clicking the address opens a menu; the status entry opens a second sheet, and pick()
        // reaches it because it takes the newest matching sheet.
        addresses.getChildAt(0).performClick()
        main.pick(app.getString(R.string.general_appointment_status))
        main.pick(app.getString(R.string.confirmation_status_confirmed))
        waitFor("the status") { status() == "confirmed" }
        waitFor("the status row") { detail.requireView().findViewById<View>(R.id.cellStatus).isShown }

        // The address row is awaited again before the next click, because the detail reloads after
        // the status change.
        waitFor("the reloaded detail") { addresses.childCount == 1 }
        addresses.getChildAt(0).performClick()
        main.pick(app.getString(R.string.general_remove))
        // Removing the address empties assignedaddressids, and then its row disappears from the
        // container.
        waitFor("the removal") { stored().getAsJsonArray("assignedaddressids").isEmpty }
        waitFor("the list without it") { addresses.childCount == 0 }
    }

    @Test
    fun callFromTheAddressMenuDialsTheChosenNumber() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0170 1234567"))
        // Registers an activity that accepts ACTION_DIAL with the tel scheme in Robolectric's
        // package manager, so a dial intent resolves to a handler.
        val dialer = ComponentName("dialer", "Dialer")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        val addresses = detail.requireView().findViewById<ViewGroup>(R.id.containerAddresses)
        waitFor("the address") { addresses.childCount == 1 }
        addresses.getChildAt(0).performClick()
        main.pick(app.getString(R.string.general_call))
        // The number entry's label is the mobile contact type followed by the number.
        main.pick(app.getString(R.string.contact_type_mobile) + ": 0170 1234567")
        // Only the data URI of the started intent is compared, not its action or component.
        assertEquals(dial.data, shadowOf(main).nextStartedActivity.data)
    }
}
