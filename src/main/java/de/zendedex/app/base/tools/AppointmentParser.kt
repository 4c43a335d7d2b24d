/*
 * Turns a calendar file behind a content URI into an Appointment for the caller. parseAppointment
 * filters by MIME type and hands the URI to ReadContentURITask. The text that task delivers goes
 * to parseICSCalendar, which parses on a new thread. Its result comes back through a callback that
 * parseAppointment reposts to the activity's UI thread. Each failure path reports null instead of
 * throwing.
 */
package de.zendedex.app.base.tools

import android.app.Activity
import android.net.Uri

import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.AppointmentStatus
import de.zendedex.app.base.model.LocationType

import java.io.StringReader
import java.util.Locale

import net.fortuna.ical4j.data.CalendarBuilder
import net.fortuna.ical4j.model.ComponentList
import net.fortuna.ical4j.model.component.CalendarComponent
import net.fortuna.ical4j.model.component.VEvent

import org.joda.time.DateTime

import timezone.AppTimeZoneCache

const val MIME_TYPE_CALENDAR = "text/calendar"
const val MIME_TYPE_APPLICATION_ICS = "application/ics"
private const val TAG = "AppointmentParser"

/**
 * The callback receives null for an unsupported MIME type, when no content is delivered, or when
 * parsing fails.
 */
fun parseAppointment(activity: Activity, mimetype: String, uri: Uri, callback: (Appointment?) -> Unit) {
    // Lowercased with Locale.ROOT so that, for example, "Text/Calendar" still matches the
    // constants whatever the device locale.
    val mimeType = mimetype.lowercase(Locale.ROOT)
    if (mimeType != MIME_TYPE_CALENDAR && mimeType != MIME_TYPE_APPLICATION_ICS) {
        callback(null)
        return
    }
    val resolver = activity.contentResolver
    val readTask = ReadContentURITask(resolver) { fileContent ->
        if (fileContent != null) {
            parseICSCalendar(fileContent) { appointment ->
                activity.runOnUiThread { callback(appointment) }
            }
        } else {
            callback(null)
        }
    }
    readTask.execute(uri)
}

/**
 * Tries to parse an ICS calendar from the resolved data on a background thread
 */
private fun parseICSCalendar(data: String, callback: (Appointment?) -> Unit) {
    Thread {
        try {
            // System properties are process-wide and are set here before a CalendarBuilder is
            // created on each call.
            System.setProperty("net.fortuna.ical4j.timezone.cache.impl", AppTimeZoneCache::class.java.name)
            //set relevant ical4j properties for making parsing more relaxed
            System.setProperty("net.fortuna.ical4j.timezone.update.enabled", "true")
            System.setProperty("ical4j.parsing.relaxed", "true")
            System.setProperty("ical4j.validation.relaxed", "true")
            System.setProperty("ical4j.compatibility.outlook", "true")
            System.setProperty("ical4j.compatibility.notes", "true")
            System.setProperty("ical4j.unfolding.relaxed", "true")
            System.setProperty("ical4j.parsing.relaxed", "true")
            System.setProperty("ical4j.validation.relaxed", "true");

            StringReader(data).use { reader ->
                val calendar = CalendarBuilder().build(reader)
                val event: List<CalendarComponent> = calendar.getComponents("VEVENT")
                // Only the first VEVENT is used, and a calendar without one gives a null result.
                val appointment = event.firstOrNull() as VEvent?

                val result = appointment?.let { evt ->
                    val startDate = DateTime(evt.startDate.date.time)
                    val endTime = DateTime(evt.endDate.date.time)
                    // an event starting and ending at midnight is treated as an all-day event
                    val isAllDayEvent = startDate.millisOfDay().get() == 0 && endTime.millisOfDay().get() == 0
                    // For an all-day event the midnight end is moved back one day, so a start of
                    // day 1 at 00:00 and an end of day 3 at 00:00 give an endDate of day 2 at
                    // 00:00, the last covered day.
                    val endDate = if (isAllDayEvent) endTime.minusDays(1) else endTime
                    // Only the dates, summary, location, description and all-day flag come from
                    // the event, and the other arguments are fixed values or null.
                    Appointment(
                        0,
                        startDate,
                        endDate,
                        evt.summary?.value,
                        LocationType.OTHER,
                        evt.location?.value,
                        null,
                        null,
                        evt.description?.value,
                        null,
                        isAllDayEvent,
                        false,
                        AppointmentStatus.ACTIVE,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }

                // This runs on the worker thread, and parseAppointment moves the result to the UI
                // thread.
                callback(result)
            }
        } catch (e : Exception) {
            e.printStackTrace()
            // Any exception while parsing, including one from malformed input, ends in a null
            // result.
            callback(null)
        }
    }.start()
}
