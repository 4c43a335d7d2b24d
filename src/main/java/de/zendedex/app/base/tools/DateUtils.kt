package de.zendedex.app.base.tools

import android.content.Context
import de.zendedex.app.base.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Own dateformatter to parse a string representation of a date
 * into a datetime object
 */
val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

/**
 * Prints every field, zeros included, with at least two digits, so 1 hour 5 minutes 3 seconds
 * gives 01:05:03; hours are not capped at 24.
 */
val trackerFormatter: PeriodFormatter = PeriodFormatterBuilder().printZeroAlways().minimumPrintedDigits(2).appendHours()
    .appendSeparator(":").appendMinutes().appendSeparator(":").appendSeconds().toFormatter().withLocale(Locale.ROOT)

val trackerDateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("dd.MMMM yyyy")

fun isStartOfWeek(date: LocalDate): Boolean {
    return date.dayOfWeek == DateTimeConstants.MONDAY
}

fun DateTime.withTimeAtEndOfDay(): DateTime {
    // Milliseconds are left as they were, so the result can fall anywhere within the last second
    // of the day.
    return this.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59)
}

fun stringToDate(string: String): DateTime {
    return formatter.parseDateTime(string)
}

fun messageTimestamp(date: DateTime): String {
    // Pads hour and minute to two digits by hand, so 9:05 becomes 09:05 in 24-hour form regardless
    // of locale.
    return StringBuilder().append(if (date.hourOfDay < 10) "0" else "").append(date.hourOfDay).append(":")
        .append(if (date.minuteOfHour < 10) "0" else "").append(date.minuteOfHour).toString()
}

fun messageDateString(dateTime: LocalDate): String {
    return messageDateString(dateTime.toDateTimeAtStartOfDay())
}

fun messageDateString(dateTime: DateTime): String {
    return getWeekdayName(dateTime.millis) + ", " + dateTime.dayOfMonth + ". " + getMonthName(dateTime.millis) + " " +
            dateTime.year
}

fun mailTimestamp(dateTime: DateTime): String {
    return if (isToday(dateTime)) {
        timeToString(dateTime)
    } else {
        // Dates other than today print as a locale-dependent short date with no time.
        DateFormat.getDateInstance(DateFormat.SHORT).format(dateTime.toDate())
    }
}

fun messengerOverviewTimestamp(context: Context, date: DateTime?): String {
    var timelabel = ""
    if (date != null) {
        if (isToday(date)) {
            timelabel = StringBuilder().append(if (date.hourOfDay < 10) "0" else "").append(date.hourOfDay)
                .append(":").append(if (date.minuteOfHour < 10) "0" + date.minuteOfHour else "" + date.minuteOfHour)
                .toString()
        } else if (wasYesterday(date)) {
            timelabel = context.getString(R.string.MessengerTimestampYesterday)
        } else {
            // Dates before yesterday show day, month name and year, for example 3. March 2024.
            timelabel = date.dayOfMonth.toString() + ". " + getMonthName(
                date.millis
            ) + " " + date.year
        }
    }
    return timelabel
}

/**
 * @param dateTime DateTime to check if it is today
 * @return true if this dateTime is today, false otherwise
 */
fun isToday(dateTime: DateTime): Boolean {
    // Compares calendar dates in the default time zone, so the time of day has no effect.
    return LocalDate.now() == dateTime.toLocalDate()
}

/**
 * @param dateTime DateTime to check if it is yesterday
 * @return true if this dateTime is yesterday, false otherwise
 */
fun wasYesterday(dateTime: DateTime): Boolean {
    // Yesterday is today's date minus one calendar day, taken in the default time zone.
    return LocalDate.now().minusDays(1) == dateTime.toLocalDate()
}

/**
 * @return DateTime representing the current day with the time normalized to the start of the hour, e.g. 12:00, 13:00, 16:00 etc.
 */
fun getCurrentDateTimeAtStartOfHour(): DateTime {
    // Only the minute, second and millisecond fields are cleared; the hour and the date of the
    // current moment are kept.
    return DateTime.now().withMillisOfSecond(0).withSecondOfMinute(0).withMinuteOfHour(0)
}

fun timeToString(dateTime: DateTime): String {
    return DateTimeFormat.shortTime().print(dateTime)
}

fun getMonthName(localDate: LocalDate): String {
    // "LLLL" yields the stand-alone month name for the default locale, which can differ from the
    // in-date form in some languages.
    return SimpleDateFormat("LLLL", Locale.getDefault()).format(localDate.toDate())
}

fun getWeekdayName(date: LocalDate): String {
    return SimpleDateFormat("EEEE", Locale.getDefault()).format(date.toDate())
}

fun getYear(localDate: LocalDate): String {
    return SimpleDateFormat("yyyy", Locale.getDefault()).format(localDate.toDate())
}

fun getWeekdayName(millis: Long): String {
    return SimpleDateFormat("EEEE", Locale.getDefault()).format(millis)
}

fun getMonthName(millis: Long): String {
    return SimpleDateFormat("LLLL", Locale.getDefault()).format(millis)
}

fun getYear(millis: Long): String {
    return SimpleDateFormat("yyyy", Locale.getDefault()).format(millis)
}

/**
 * @return 'true' if both date times are not null and fall on the same day
 */
fun isSameDay(dateTime1: DateTime?, dateTime2: DateTime?): Boolean =
    (dateTime1 != null && dateTime2 != null && dateTime1.toLocalDate() == dateTime2.toLocalDate())

fun dateTimeToString(dateTime: DateTime): String = DateTimeFormat.shortDateTime().print(dateTime)

fun dateTimeToShortDateString(dateTime: DateTime): String =
    DateFormat.getDateInstance(DateFormat.SHORT).format(dateTime.toDate())

fun dateTimeToLongString(dateTime: DateTime): String = DateTimeFormat.longDateTime().print(dateTime)


fun getMonthAndYear(date: LocalDate): String =
    getMonthName(date) + " " + getYear(date)

fun localDateToDateString(date: LocalDate): String =
    getWeekdayName(date) + ", " + DateFormat.getDateInstance(DateFormat.SHORT).format(date.toDate())

fun dateToString(date: LocalDate): String = DateTimeFormat.fullDate().print(date)

/**
 * A year of 9999 counts as invalid, just like a null date.
 */
fun isValidLocalDate(localDate: LocalDate?): Boolean = localDate != null && localDate.year != 9999

/**
 * Create a String with the date formatted by dd.MMMM yyyy
 */
fun trackerDateToday(): String = trackerDateFormatter.print(DateTime.now())

/**
 * Formats given duration as hours:minutes:seconds, a null duration counts as zero
 */
fun trackerDateTimeToString(time: Duration?): String =
    trackerFormatter.print(Period(time ?: Duration(0L)))

/**
 * Returns the time between start and end as a string in the format mm:ss
 */
fun getCallDurationAsString(start: DateTime, end: DateTime): String {
    // The elapsed time between start and end, independent of any time zone.
    val callDuration = Duration(start, end)
    // Minutes are not capped at 60, so 65 minutes 3 seconds shows as 65:03.
    return String.format(Locale.getDefault(), "%02d:%02d", callDuration.standardMinutes, callDuration.standardSeconds % 60)
}

/**
 * @param duration A Joda Duration representing the travel time between 2 locations
 * @return A string that describes the travel time in hours and minutes. This is not required to be compact,
 * e.g. it is fine to print " 27 hours and 8 minutes ".
 * It returns null if the duration is null or the travel time is 0.
 */
fun formatTravelTime(context: Context, duration: Duration?): String? {
    if (duration == null)
        return null

    if (duration.millis == 0L)
        return null

    val hours = duration.standardHours
    // Whole minutes beyond the full hours; standardHours and standardMinutes both truncate, so 95
    // minutes gives hours 1 and minutes 35, and leftover seconds are dropped.
    val minutes = duration.standardMinutes - hours * 60

    // A nonzero duration under one minute, such as 40 seconds, truncates to 0 hours and 0 minutes
    // and is reported as null like an empty duration.
    if (hours == 0L && minutes == 0L)
        return null

    if (hours == 0L)
        return printTravelMinutes(context, duration.standardMinutes)

    if (minutes == 0L)
        return printTravelHours(context, hours)

    // Both parts are nonzero here, and minutes is the remainder, so 2 hours 30 minutes is built
    // from the hour abbreviation, the "and" string and the minute text.
    return (hours.toString() + " " + context.getString(R.string.travel_time_hours_abbreviation)) + " " +
            context.getString(R.string.travel_time_and) + " " + printTravelMinutes(
        context,
        minutes
    )
}

private fun printTravelMinutes(context: Context, minutes: Long): String {
    return if (minutes == 1L)
        context.getString(R.string.travel_time_one) + " " + context.getString(R.string.travel_time_minute)
    else
        minutes.toString() + " " + context.getString(R.string.travel_time_minutes)
}

private fun printTravelHours(context: Context, hours: Long): String {
    return if (hours == 1L)
        context.getString(R.string.travel_time_one) + " " + context.getString(R.string.travel_time_hour)
    else
        hours.toString() + " " + context.getString(R.string.travel_time_hours)
}
