/*
 * Parses Joda LocalDate values from JSON strings with LocalDateDeserializerKt.customDateFormat,
 * the formatter LocalDateSerializer prints with.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.joda.time.LocalDate
import java.lang.reflect.Type

/**
 * Reads "yyyy-MM-dd"; an empty or unparsable value gives null.
 */
class LocalDateDeserializer : JsonDeserializer<LocalDate> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocalDate? {
        if (json == null || !json.isJsonPrimitive || json.asString.isBlank()) return null
        return try {
            // Malformed text such as "2021-02-30" makes Joda throw IllegalArgumentException, which
            // becomes null instead of failing the whole reply.
            LocalDateDeserializerKt.customDateFormat.parseLocalDate(json.asString)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
