package de.zendedex.app.android.tools

import de.zendedex.app.base.model.DashboardAppointment
import org.joda.time.LocalDate

object AppointmentConverter {
    fun createRepeatingAppointments(app: DashboardAppointment, startDate: LocalDate, endDate: LocalDate): List<DashboardAppointment> {
        val dates = mutableListOf<LocalDate>()

        val repeatData = app.appointment.repeat ?: return listOf(app)
        if (startDate > repeatData.endDate || endDate < repeatData.startDate) {
            // Requested range lies outside the repeat range
            return listOf(app)
        }

        // A repeat with no start date yields no occurrences at all, unlike a missing repeat, which
        // returns the original appointment.
        val repeatStartDate = repeatData.startDate ?: return emptyList()
        if (!repeatData.exceptDates.contains(repeatStartDate)) dates.add(repeatStartDate)

        var received: LocalDate? = repeatStartDate
        var i = 1
        // The loop stops once an occurrence reaches either end date, but the last computed
        // occurrence is added before the range filter below trims it.
        while (received != null && received.isBefore(endDate) && received.isBefore(repeatData.endDate)) {
            // Each step is counted from the first date rather than added to the previous one, so
            // month-end dates do not drift when a shorter month clips them.
            val period = i * repeatData.days
            received = when (repeatData.type) {
                "j" -> repeatStartDate.plusYears(period)
                "m" -> repeatStartDate.plusMonths(period)
                "w" -> repeatStartDate.plusWeeks(period)
                else -> repeatStartDate.plusDays(period)
            }
            i++
            if (!repeatData.exceptDates.contains(received)) dates.add(received)
        }

        val appts = mutableListOf<DashboardAppointment>()

        // Both bounds are inclusive, so occurrences exactly on the start or end date are kept.
        val s = dates.filter { (it == startDate || it.isAfter(startDate)) && (it == endDate || it.isBefore(endDate)) }

        // The id gets "-r" and the date appended so that each occurrence has its own id.
        s.forEach { appts.add(DashboardAppointment("${app.appointment.id}-r$it", app.appointment.clone(it), app.checkedInState, app.multiDay, app.multiDayStart, app.multiDayEnd)) }

        return appts
    }
}
