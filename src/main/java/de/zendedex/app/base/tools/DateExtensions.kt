/*
 * Receiver-style wrappers over the same-named top-level date helpers. Each passes its receiver as
 * the first argument and returns that helper's result unchanged; isValidLocalDate also accepts a
 * null receiver.
 */
package de.zendedex.app.base.tools

import android.content.Context
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate

fun LocalDate.localDateToDateString(): String = localDateToDateString(this)

fun DateTime.timeToString(): String = timeToString(this)

fun Context.formatTravelTime(duration: Duration?): String? = formatTravelTime(this, duration)

fun LocalDate.getMonthAndYear(): String = getMonthAndYear(this)

fun LocalDate.dateToString(): String = dateToString(this)

fun LocalDate?.isValidLocalDate(): Boolean = isValidLocalDate(this)

fun DateTime.dateTimeToLongString(): String = dateTimeToLongString(this)
