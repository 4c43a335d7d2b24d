/*
 * Parses Joda LocalTime values from JSON strings with LocalTimeDeserializerKt.customDateFormat,
 * the formatter LocalTimeSerializer prints with as well.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.joda.time.LocalTime
import java.lang.reflect.Type

/**
 * Reads "HH:mm:ss"; an empty or unparsable value gives null.
 */
class LocalTimeDeserializer : JsonDeserializer<LocalTime> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocalTime? {
        if (json == null || !json.isJsonPrimitive || json.asString.isBlank()) return null
        return try {
            // Text like "25:00:00" fails hour validation and throws IllegalArgumentException,
            // which becomes null.
            LocalTimeDeserializerKt.customDateFormat.parseLocalTime(json.asString)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
