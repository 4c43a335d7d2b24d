/*
 * Parses Joda LocalDateTime values from JSON strings with
 * DateTimeDeserializerKt.customDateTimeFormat, the formatter the DateTime deserializer also uses.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.joda.time.LocalDateTime
import java.lang.reflect.Type

/**
 * Reads "yyyy-MM-dd HH:mm:ss"; an empty or unparsable value gives null.
 */
class LocalDateTimeDeserializer : JsonDeserializer<LocalDateTime> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocalDateTime? {
        if (json == null || !json.isJsonPrimitive || json.asString.isBlank()) return null
        return try {
            // The fields are taken as written, with no zone applied. Malformed text raises
            // IllegalArgumentException, which is caught below.
            DateTimeDeserializerKt.customDateTimeFormat.parseLocalDateTime(json.asString)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
