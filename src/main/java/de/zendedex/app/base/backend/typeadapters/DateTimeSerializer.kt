/*
 * Writes Joda DateTime values as JSON strings printed by
 * DateTimeSerializerKt.customDateTimeFormat. It is the counterpart of the DateTime deserializer.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import java.lang.reflect.Type

class DateTimeSerializer : JsonSerializer<DateTime> {
    override fun serialize(src: DateTime?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null value becomes JSON null, not an empty string.
        if (src == null) return JsonNull.INSTANCE
        return JsonPrimitive(DateTimeSerializerKt.customDateTimeFormat.print(src))
    }
}
