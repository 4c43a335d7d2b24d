/*
 * Turns a calendar resources reply into GetCalendarResourcesResponse by collecting every non-null
 * entry into one ordered map from ids to strings. Null input gives null, while input that is
 * neither an object nor an array gives an empty map.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.zendedex.app.base.backend.models.GetCalendarResourcesResponse
import java.lang.reflect.Type

/**
 * Reads the resources as an id-to-name map, either from a "resources" object or from the elements
 * object itself; an array of such objects is merged.
 */
class CalendarResourcesDeserializer : JsonDeserializer<GetCalendarResourcesResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GetCalendarResourcesResponse? {
        if (json == null || json.isJsonNull) return null
        val resources = linkedMapOf<String, String>()
        val objects = if (json.isJsonArray) json.asJsonArray.filter { it.isJsonObject } else listOf(json)
        objects.filter { it.isJsonObject }.forEach { element ->
            val obj = element.asJsonObject
            // An object without an object-valued "resources" field is read as the map itself, so
            // all of its keys count as resource ids.
            val map: JsonObject = obj["resources"]?.takeIf { it.isJsonObject }?.asJsonObject ?: obj
            map.entrySet().forEach { (key, value) ->
                if (!value.isJsonNull) {
                    // A primitive gives its text, so 5 becomes "5", and a nested object or array
                    // keeps its JSON text. A later duplicate key overwrites the earlier value but
                    // keeps the first position.
                    resources[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                }
            }
        }
        return GetCalendarResourcesResponse(resources)
    }
}
