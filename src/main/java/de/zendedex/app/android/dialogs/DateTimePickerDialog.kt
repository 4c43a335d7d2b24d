/*
 * Shows a DateTimePickerDialog seeded with dateTime and optional bounds, passing the user's
 * confirmed DateTime to onResult.
 */
package de.zendedex.app.android.dialogs

import android.content.Context
import org.joda.time.DateTime

fun selectDate(
    context: Context,
    withTime: Boolean = true,
    dateTime: DateTime = DateTime.now(),
    minDate: DateTime? = null,
    maxDate: DateTime? = null,
    onlyTime: Boolean = false,
    onResult: (DateTime) -> Unit
) {
    // Arguments are reordered here: the dialog takes dateTime before withTime.
    DateTimePickerDialog(context, dateTime, withTime, minDate, maxDate, onlyTime, object : DateTimePickerDialog.OnDateTimeListener{
        override fun onDatetimeSet(selectedDate: DateTime) {
            onResult(selectedDate)
        }
    }).show()
}
