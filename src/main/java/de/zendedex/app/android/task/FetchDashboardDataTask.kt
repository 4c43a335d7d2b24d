/*
 * Runs two requests in a fixed order. First it reads the open appointment tracking to learn which
 * appointment the user is checked in at, then it lists the appointments for the date range. A
 * failed tracking request does not stop the load; every appointment is then left without a
 * checked-in state. Each appointment is split by day and expanded into repetitions, and the
 * callback receives one flat list.
 */
package de.zendedex.app.android.task

import android.content.Context
import com.google.gson.annotations.SerializedName
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.ListAppointments
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.CheckedInState
import de.zendedex.app.base.model.DashboardAppointment
import de.zendedex.app.android.tools.AppointmentConverter
import org.joda.time.LocalDate

/**
 * Loads a user's appointments between two dates for the dashboard: repeating appointments become
 * one entry per occurrence, multi-day appointments one entry per day, and the appointment the user
 * is checked in at is marked.
 */
class FetchDashboardDataTask(
    private val context: Context,
    private val userId: Int?,
    private val startDate: LocalDate,
    private val endDate: LocalDate
) {

    interface Callback {
        /**
         * This task always reports ongoing and fromDatabase as false.
         */
        fun onFinished(ongoing: Boolean, fromDatabase: Boolean, appointments: List<DashboardAppointment>)
        fun onError(error: OnOfficeError)
    }

    private class OpenTracking(@SerializedName("appointmentid") val appointmentId: Int?)

    private class OpenTrackingRequest(context: Context) :
        GenericBackendRequest<Int, OpenTracking>(Int::class.javaObjectType, OpenTracking::class.java, context) {
        override fun getAction(): List<MultiAction> =
            listOf(MultiAction(ACTION_READ, "", "openappointmenttracking", null, 0, EmptyParameter()))
    }

    fun execute(callback: Callback) {
        OpenTrackingRequest(context).execute(object : BackendCallback<Int, OpenTracking> {
            override fun onResponse(records: List<Record<Int, OpenTracking>>?) {
                val record = records?.firstOrNull()
                // Only the first tracking record counts, and its appointmentid field wins over the
                // record id. Having no record means the user is not checked in anywhere.
                loadAppointments(record?.let { it.elements.appointmentId ?: it.id }, callback)
            }

            override fun onFailure(error: OnOfficeError) {
                loadAppointments(null, callback)
            }
        })
    }

    private fun loadAppointments(checkedInId: Int?, callback: Callback) {
        ListAppointments(
            startDate = startDate,
            endDate = endDate,
            users = userId?.let { listOf(it) },
            context = context
        ).execute(ListAppointments.AppointmentBackendCallback(object : BackendCallback<Int, Appointment> {
            override fun onResponse(records: List<Record<Int, Appointment>>?) {
                // Records without elements are skipped.
                val appointments = records.orEmpty().mapNotNull { it.elements }
                callback.onFinished(false, false, appointments.flatMap { toDashboard(it, checkedInId) })
            }

            override fun onFailure(error: OnOfficeError) {
                callback.onError(error)
            }
        }))
    }

    private fun toDashboard(appointment: Appointment, checkedInId: Int?): List<DashboardAppointment> {
        // null when no tracking is open. Otherwise every appointment is marked either as the
        // checked-in one or as blocked by a check-in on another appointment.
        val state = when {
            checkedInId == null -> null
            checkedInId == appointment.id -> CheckedInState.CHECKED_IN
            else -> CheckedInState.CHECKED_IN_ON_OTHER_APPOINTMENT
        }
        val first = appointment.startDateTime.toLocalDate()
        // An appointment ending at midnight does not reach into that day.
        val end = appointment.endDateTime
        // For example, an appointment from 22:00 on the 3rd to 00:00 on the 5th gives last = the
        // 4th, so it spans two days. The isAfter check keeps a zero-length appointment at midnight
        // on its own day.
        val last = if (end.millisOfDay == 0 && end.isAfter(appointment.startDateTime)) end.minusDays(1).toLocalDate() else end.toLocalDate()
        // Days outside the range still yield repetitions; only the days themselves are dropped.
        val outside = mutableSetOf<DashboardAppointment>()
        // A single-day appointment keeps its plain id and is not flagged as split. Each day of a
        // longer one gets the date appended to its id so the entries stay distinct. Only the first
        // day keeps the original object; later days use a clone moved to that day, and the first
        // and last days are flagged.
        val entries = if (!last.isAfter(first)) {
            listOf(DashboardAppointment(appointment.id.toString(), appointment, state, false, false, false))
        } else {
            generateSequence(first) { it.plusDays(1) }
                .takeWhile { !it.isAfter(last) }
                .map { day ->
                    val shown = if (day == first) appointment else appointment.clone(day)
                    DashboardAppointment("${appointment.id}-d$day", shown, state, true, day == first, day == last)
                        .also { if (day.isBefore(startDate) || day.isAfter(endDate)) outside.add(it) }
                }
                .toList()
        }
        // The filter removes every repetition that equals one of the collected outside-day
        // entries.
        return entries.flatMap { entry ->
            AppointmentConverter.createRepeatingAppointments(entry, startDate, endDate).filter { it !in outside }
        }
    }
}
