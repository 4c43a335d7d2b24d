/*
 * Parses durations written as hours, minutes and seconds separated by colons into Joda Duration
 * values for Gson. A shared top-level formatter defines the pattern and is used here only for
 * parsing.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Locale
import org.joda.time.Duration
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

/**
 * When printing, zero fields still appear and each field gets at least two digits, so five minutes
 * prints as "00:05:00", and Locale.ROOT keeps the output independent of the device locale.
 */
val durationTimeFormat: PeriodFormatter = PeriodFormatterBuilder()
    .printZeroAlways()
    .minimumPrintedDigits(2)
    .appendHours()
    .appendSeparator(":")
    .appendMinutes()
    .appendSeparator(":")
    .appendSeconds()
    .toFormatter().withLocale(Locale.ROOT)

/**
 * Reads "HH:mm:ss"; an empty or unparsable value gives null.
 */
class DurationDeserializer : JsonDeserializer<Duration> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Duration? {
        // Objects and arrays return null here before asString could be called on them.
        if (json == null || !json.isJsonPrimitive || json.asString.isBlank()) return null
        return try {
            // Hours, minutes and seconds are summed into milliseconds, so "01:30:00" gives
            // 5,400,000 ms.
            durationTimeFormat.parsePeriod(json.asString).toStandardDuration()
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
