/*
 * show chooses the path: straight to showTime, or a DatePickerDialog whose callback either ends
 * there or chains into showTime with the picked date, so the time dialog opens only after a date
 * was set.
 */
package de.zendedex.app.android.dialogs

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import org.joda.time.DateTime

/**
 * Picks a date, then (withTime) a time of day; with selectOnlyTime only the time of the given date.
 * The listener gets the result only when the user confirms.
 */
class DateTimePickerDialog(
    private val context: Context,
    private val dateTime: DateTime,
    private val withTime: Boolean,
    private val minDate: DateTime?,
    private val maxDate: DateTime?,
    private val selectOnlyTime: Boolean,
    private val listener: OnDateTimeListener
) {

    interface OnDateTimeListener {
        fun onDatetimeSet(selectedDate: DateTime)
    }

    fun show() {
        // This path skips the date picker, so minDate and maxDate are not applied.
        if (selectOnlyTime) {
            showTime(dateTime)
            return
        }
        val dialog = DatePickerDialog(context, { _, year, month, day ->
            val date = dateTime.withDate(year, month + 1, day)
            if (withTime) showTime(date) else listener.onDatetimeSet(date)
        }, dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth)
        minDate?.let { dialog.datePicker.minDate = it.millis }
        maxDate?.let { dialog.datePicker.maxDate = it.millis }
        dialog.show()
    }

    private fun showTime(date: DateTime) {
        // Seconds and milliseconds are zeroed, so picking 14:30 gives 14:30:00.000 on date, which
        // keeps the zone of dateTime.
        TimePickerDialog(context, { _, hour, minute ->
            listener.onDatetimeSet(date.withTime(hour, minute, 0, 0))
        }, date.hourOfDay, date.minuteOfHour, DateFormat.is24HourFormat(context)).show()
    }
}
