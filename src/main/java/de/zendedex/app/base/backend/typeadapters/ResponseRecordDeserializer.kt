/*
 * Parses a record with id, type and elements into a NullableRecord. The Class objects passed at
 * construction let the context build concrete U and T, so each instance serves exactly one U and T
 * pair.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.NullableRecord
import java.lang.reflect.Type

/**
 * Builds a NullableRecord with id and elements parsed into the classes given here, which generic
 * erasure would otherwise lose. Missing or null elements stay null.
 */
class ResponseRecordDeserializer<U, T>(
    private val uClass: Class<U>,
    private val tClass: Class<T>
) : JsonDeserializer<NullableRecord<U, T>> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): NullableRecord<U, T>? {
        if (json == null || !json.isJsonObject) return null
        val record = json.asJsonObject
        // The id is always handed to the context, even when missing, so the context's handling
        // decides the id in that case.
        val id: U = context.deserialize(record["id"], uClass)
        // A type that is not a primitive, for example an object, is dropped to null.
        val type = record["type"]?.takeIf { it.isJsonPrimitive }?.asString
        val elements = record["elements"]?.takeIf { !it.isJsonNull }?.let { context.deserialize<T>(it, tClass) }
        return NullableRecord(id, type, elements)
    }
}
