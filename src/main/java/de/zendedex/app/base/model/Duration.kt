/*
 * Turns a duration into a time of day on today's date, counted from midnight.
 */
package de.zendedex.app.base.model

import org.joda.time.DateTime
import org.joda.time.Duration

fun Duration.toDateTime(): DateTime {
    return DateTime().withMillisOfDay(this.millis.toInt())
}
