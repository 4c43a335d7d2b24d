/*
 * Writes each non-null map entry through the Gson context. Nested Parameters, lists and other
 * values therefore get the registered adapters. A null src yields {}.
 */
package de.zendedex.app.base.backend.models.parameters

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Writes a Parameter as a JSON object; each value goes through the context, so registered adapters
 * (dates, durations, nested parameters) apply. Null values are dropped.
 */
class ParametersSerializer : JsonSerializer<Parameter> {
    override fun serialize(src: Parameter?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        // A HashMap does not preserve insertion order, so the JSON key order can differ from the
        // order of the puts.
        src?.forEach { (key, value) ->
            if (value != null) {
                json.add(key, context.serialize(value))
            }
        }
        return json
    }
}
