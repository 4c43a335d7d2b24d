/*
 * Checks the dashboard's appointment list against calendar records in the backend store. The tests
 * cover today's appointments of the signed-in user, weekly series expanded around an exception
 * date, and another user's calendar filtered by a rights check. Series records are added to the
 * store before signedIn(), so the first dashboard load already includes them.
 */
package de.zendedex.app.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppointmentsTest : AppTest() {

    @Test
    fun dashboardListsTheSignedInUsersAppointmentsOfToday() {
        val main = signedIn()
        waitFor("today's appointments") {
            texts(main.window.decorView).any { it.contains("Besichtigung Altbauwohnung") }
        }
    }

    @Test
    fun weeklyAppointmentIsShownOnEachOfItsDaysButTheExceptedOne() {
        // The series starts a week ago, so begin+7 is today; the weekly dates are begin, +7, +14
        // and +21, and +14 is listed in rp_exception.
        val begin = LocalDate.now().minusDays(7)
        backend.store().records("calendar").add(JsonParser.parseString("""{"id": 900, "type": "calendar", "elements": {
            "start_dt": "$begin 09:00:00", "end_dt": "$begin 10:00:00", "description": "Jour fixe", "art": {"Intern": "4"},
            "status": "active", "von": "17", "fuer": ["17"], "rp_type": "w", "rp_tage": 1, "rp_beginn_datum": "$begin",
            "rp_ende_datum": "${begin.plusDays(21)}", "rp_exception": ["${begin.plusDays(14)}"]}}""").asJsonObject)
        // Record 901 repeats weekly like 900, but each occurrence runs from 09:00 on one day to
        // 10:00 the next.
        backend.store().records("calendar").add(JsonParser.parseString("""{"id": 901, "type": "calendar", "elements": {
            "start_dt": "$begin 09:00:00", "end_dt": "${begin.plusDays(1)} 10:00:00", "description": "Messe", "art": {"Intern": "4"},
            "status": "active", "von": "17", "fuer": ["17"], "rp_type": "w", "rp_tage": 1, "rp_beginn_datum": "$begin",
            "rp_ende_datum": "${begin.plusDays(21)}"}}""").asJsonObject)
        signedIn()
        // Reads the repository's LiveData directly instead of views, so rows outside the screen
        // are counted too.
        waitFor("the dashboard") { app.dashboardRepository.appointments.value.orEmpty().isNotEmpty() }
        val shown = app.dashboardRepository.appointments.value!!.filter { it.appointment.id == 900 }
        // Of series 900, only the occurrences on +7 and +21 are held; the excepted +14 and the
        // past start are not.
        assertEquals(listOf("${begin.plusDays(7)} 09:00", "${begin.plusDays(21)} 09:00"), shown.map { it.appointment.startDateTime.toString("yyyy-MM-dd HH:mm") })
        val twoDays = app.dashboardRepository.appointments.value!!.filter { it.appointment.id == 901 }
        // Only requires some entry of the two-day event to start today at 09:00, without fixing
        // how many entries it yields.
        assertTrue(twoDays.any { it.appointment.startDateTime.toString("yyyy-MM-dd HH:mm") == "${begin.plusDays(7)} 09:00" })
    }

    @Test
    fun anotherUsersCalendarHidesTheAppointmentsTheRightsCheckRefuses() {
        val main = signedIn()
        waitFor("the dashboard") { texts(main.window.decorView).any { it.contains("Besichtigung Altbauwohnung") } }
        main.findViewById<View>(R.id.tvChangeProfile).performClick()
        waitFor("the users") { main.findViewById<View>(R.id.recyclerSelectUser)?.let { texts(it).contains("Ben Krüger") } == true }
        val list = main.findViewById<RecyclerView>(R.id.recyclerSelectUser)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Ben Krüger") }.performClick()
        waitFor("Ben's calendar") {
            texts(main.window.decorView).let { t -> t.any { it.contains("Beratungsgespräch Verkauf") } && t.none { it.contains("Besichtigung Altbauwohnung") } }
        }
        // A third appointment must also be hidden in the other user's view.
        assertFalse(texts(main.window.decorView).any { it.contains("Teambesprechung") })
        // A request naming checkuserrecordsright together with 104 must have been sent.
        assertEquals(true, backend.store().received().any { it.toString().contains("checkuserrecordsright") && it.toString().contains("104") })
    }
}
