/*
 * Writes Joda LocalDate values as JSON strings through the same customDateFormat the LocalDate
 * deserializer reads, so one formatter governs both directions.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalDate
import java.lang.reflect.Type

class LocalDateSerializer : JsonSerializer<LocalDate> {
    override fun serialize(src: LocalDate?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Null is written as JSON null.
        if (src == null) return JsonNull.INSTANCE
        return JsonPrimitive(LocalDateDeserializerKt.customDateFormat.print(src))
    }
}
