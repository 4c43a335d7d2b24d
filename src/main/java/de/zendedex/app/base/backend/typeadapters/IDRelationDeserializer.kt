/*
 * Parses the same JSON twice with fresh Gson instances that have no custom adapters. The first
 * pass builds the RelationIdsResponse and the second reads it as a raw map. Each list in that map
 * is then coerced to integers, and the result replaces idMapping.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.RelationIdsResponse
import java.lang.reflect.Type

class IDRelationDeserializer : JsonDeserializer<RelationIdsResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RelationIdsResponse {
        val deserialized = Gson().fromJson(json, RelationIdsResponse::class.java)
        // Every top-level member must hold a list for this cast to hold. Untyped Gson parsing
        // turns JSON numbers into Double, which is why the Double branch exists.
        val idMapping = Gson().fromJson(json, HashMap::class.java) as Map<String, List<Any?>>

        val newMapping =
            mutableMapOf<String, MutableList<Int>>()
        for (entry in idMapping.entries) {
            // Ids may arrive as numbers or strings; anything unparsable becomes 0
            val mappedIds = entry.value.map {
                // For example, 7 arrives as 7.0 and becomes 7, 3.9 is truncated to 3, "12" becomes
                // 12, and "x" or null becomes 0.
                when (it) {
                    is String -> it.toIntOrNull() ?: 0
                    is Int -> it
                    is Double -> it.toInt()
                    else -> 0
                }
            }


            newMapping[entry.key] = mappedIds.toMutableList()
        }

        // This overwrites whatever idMapping the first pass produced.
        deserialized.idMapping = newMapping
        return deserialized
    }
}
