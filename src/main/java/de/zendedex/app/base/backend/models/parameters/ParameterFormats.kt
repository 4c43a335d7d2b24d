/*
 * Shares the single backend date-time pattern. The helpers map null to null so that addNonNull can
 * omit the key. The pattern sets no zone, so each DateTime prints in its own zone.
 */
package de.zendedex.app.base.backend.models.parameters

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Date-time format the backend expects in parameters, e.g. "2024-05-31 14:30:00".
 */
internal val customDateTimeFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

/**
 * Prints a nullable date-time; null stays null, so addNonNull leaves the key out.
 */
internal fun DateTimeFormatter.format(dateTime: DateTime?): String? = dateTime?.let { print(it) }

/**
 * Returns null for null input. Otherwise it returns the "yyyy-MM-dd HH:mm:ss" text.
 */
internal fun dateToString(dateTime: DateTime?): String? = customDateTimeFormat.format(dateTime)
