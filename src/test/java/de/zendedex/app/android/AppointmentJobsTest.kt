package de.zendedex.app.android

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.fragments.appointment.AppointmentDetailFragment
import de.zendedex.app.android.fragments.appointment.AppointmentListFragment
import de.zendedex.app.base.views.CellIconView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppointmentJobsTest : AppTest() {

    /** The view-model factory keeps the first test's application in a static field; each test has its own. */
    @Before
    fun forgetViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun MainActivity.shows(text: String) = texts(window.decorView).any { it.contains(text) }

    private fun MainActivity.row(text: String): View {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = find(window.decorView) ?: error("no $text")
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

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
        val (main, _) = openDetail("Besichtigung Altbauwohnung")
        waitFor("the detail's records") { main.shows("Mustermann") && main.shows("Altbauwohnung mit Balkon") }
        assertTrue(main.shows("Kastanienallee 12"))
        assertTrue(main.shows("Schlüssel beim Hausmeister"))
    }

    @Test
    fun checkInThenOutChangesTheDashboardHeader() {
        val (main, detail) = openDetail("Besichtigung Altbauwohnung")
        val cell = detail.requireView().findViewById<CellIconView>(R.id.actionCheckIn)
        waitFor("the check-in state") { cell.isEnabled }
        cell.performClick()
        waitFor("the check-in") { cell.title == app.getString(R.string.general_appointment_checkout) }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the header") { main.shows(app.getString(R.string.appointment_dashboard_currently_checked_in_title)) }

        main.row("Besichtigung Altbauwohnung").performClick()
        waitFor("the detail") { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is AppointmentDetailFragment }
        val again = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as AppointmentDetailFragment
        val out = again.requireView().findViewById<CellIconView>(R.id.actionCheckIn)
        waitFor("the checked-in state") { out.title == app.getString(R.string.general_appointment_checkout) }
        out.performClick()
        waitFor("the check-out") { out.title == app.getString(R.string.general_appointment_checkin) }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the dashboard without header") {
            main.supportFragmentManager.findFragmentById(R.id.fragment_container) is AppointmentListFragment &&
                main.shows("Besichtigung Altbauwohnung") && !main.shows(app.getString(R.string.appointment_dashboard_currently_checked_in_title))
        }
        assertTrue(backend.store().records("appointmenttracking").all { it.getAsJsonObject("elements").has("endtime") })
    }
}
