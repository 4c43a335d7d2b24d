/*
 * Builds one flat category list from either a bare array of category objects or an object whose
 * keys each map to such an array. Each element goes through the Gson context for its own fields
 * and is then rebuilt with the key it came from as parent and its position as sort.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.zendedex.app.base.backend.models.EstateConfigurationCategory
import de.zendedex.app.base.backend.models.EstateConfigurationCategoryResponse
import java.lang.reflect.Type

class EstateConfigurationCategoryResponseDeserializer : JsonDeserializer<EstateConfigurationCategoryResponse> {
    private fun deserializeArray(parent: String, input: JsonArray?, context: JsonDeserializationContext?): EstateConfigurationCategoryResponse? {
        if (input == null) return null

        // Sort is incremented for every element, including non-objects that are dropped, so in
        // [obj, 5, obj] the second object gets sort 2.
        var sort = 0
        val deserialized = input.mapNotNull {
            deserializeElement(parent, sort++, it, context)
        }
        return EstateConfigurationCategoryResponse().apply {
            addAll(deserialized)
        }
    }

    private fun deserializeElement(parent: String, sort: Int, json: JsonElement, context: JsonDeserializationContext?): EstateConfigurationCategory? {
        if (json !is JsonObject) return null

        // Only id, name and isDefault are kept from the context result, and the parent and sort it
        // carries are replaced.
        val category = context?.deserialize<EstateConfigurationCategory>(json, EstateConfigurationCategory::class.java) ?: return null
        return EstateConfigurationCategory(
            category.id,
            category.name,
            category.isDefault,
            parent,
            sort
        )
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EstateConfigurationCategoryResponse? {
        return when (json) {
            // a plain array has no parent key
            is JsonArray ->
                deserializeArray("", json, context)
            is JsonObject ->
                EstateConfigurationCategoryResponse().apply {
                    // Keys are appended in key order, with sort restarting at 0 for each key, so
                    // {"a":[x,y],"b":[z]} gives (a,0), (a,1), (b,0). A value that is not an array
                    // makes deserializeArray return null, and the labelled return then skips that
                    // key.
                    json.keySet().fold(this) { res, current ->
                        res.addAll(
                            deserializeArray(current, json[current] as? JsonArray, context) ?: return@fold res
                        )
                        res
                    }
                }
            else -> null
        }
    }
}
