/*
 * Gson serializer that turns a Joda Duration into an HH:mm:ss string, or JSON null.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.Duration
import java.lang.reflect.Type
import java.util.Locale

/**
 * Writes a duration as HH:mm:ss.
 */
class DurationSerializer : JsonSerializer<Duration> {
    override fun serialize(src: Duration?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        val seconds = src.standardSeconds
        // Hours are not capped at 24 and the fraction of a second is dropped. For example, 90,061
        // seconds gives 25:01:01.
        return JsonPrimitive(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
    }
}
