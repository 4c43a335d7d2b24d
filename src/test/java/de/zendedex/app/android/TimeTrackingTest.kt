/*
 * Starts and stops working time from the drawer and checks that the backend stores exactly one
 * period for the signed-in user. The tracker activity is built from the intent the drawer click
 * started. The toggle label switching to the stop hint and then to the resume hint marks each
 * round trip, and only after the second is the single timetracking record read.
 */
package de.zendedex.app.android

import android.view.View
import android.widget.TextView
import de.zendedex.app.android.activities.TimeTrackerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class TimeTrackingTest : AppTest() {

    @Test
    fun workStartedAndStoppedFromTheDrawerIsOnePeriodOnTheStandIn() {
        val main = signedIn()
        main.findViewById<View>(R.id.timeTrackingContainer).performClick()
        val tracker = Robolectric.buildActivity(TimeTrackerActivity::class.java, started(TimeTrackerActivity::class.java)).setup().get()
        val toggle = tracker.findViewById<TextView>(R.id.tv_toggle_timer)
        val button = tracker.findViewById<View>(R.id.btn_time_tracking)

        button.performClick()
        waitFor("the running period") { toggle.text == app.getString(R.string.timetracking_stop_hint) }
        assertTrue(TimeTrackerActivity.isStarted(app))
        button.performClick()
        waitFor("the stopped period") { toggle.text == app.getString(R.string.timetracking_resume_hint) }

        val period = backend.store().records("timetracking").single().getAsJsonObject("elements")
        assertEquals("17", period.get("userid").asString)
        // Start and end times are compared as strings, which orders them only while both use the
        // same fixed-width format.
        assertTrue(period.toString(), period.get("starttime").asString <= period.get("endtime").asString)
    }
}
