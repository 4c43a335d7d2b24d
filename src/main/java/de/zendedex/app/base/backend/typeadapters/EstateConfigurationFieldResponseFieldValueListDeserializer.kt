/*
 * Turns an array of JSON objects into one flat FieldValueList of key and value pairs. A running
 * sort number spans the whole array, and non-object items or non-primitive values are skipped.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import de.zendedex.app.base.backend.models.EstateConfigurationFieldResponse
import java.lang.reflect.Type

class EstateConfigurationFieldResponseFieldValueListDeserializer :
    JsonDeserializer<EstateConfigurationFieldResponse.FieldValueList> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): EstateConfigurationFieldResponse.FieldValueList? {
        // Anything that is not an array, including a JSON null, gives null.
        if (json !is JsonArray) return null

        val result = EstateConfigurationFieldResponse.FieldValueList()
        // Sort grows only when a value is added, so skipped entries leave no gaps, and
        // [{"a":"x","b":{}},{"c":1}] gives (a,"x",0) and (c,"1",1).
        var sort = 0
        for (item in json) {
            if (item is JsonObject) {
                for (entry in item.keySet()) {
                    val value = item[entry]
                    if (value is JsonPrimitive) {
                        // Numbers and booleans become their text, and JSON null is not a
                        // JsonPrimitive, so null values are skipped.
                        result.add(EstateConfigurationFieldResponse.FieldValue(entry, value.asString, sort++))
                    }
                }
            }
        }
        return result
    }
}
