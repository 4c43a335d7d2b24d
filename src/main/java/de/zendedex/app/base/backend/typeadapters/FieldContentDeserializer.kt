/*
 * Turns one JSON object into a FieldContent. It reads type, label, default and length, and gathers
 * the "permittedvalues" object into a list of PermittedValue. Optional members that are missing or
 * have the wrong JSON shape become null instead of raising an error.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.FieldContent
import de.zendedex.app.base.backend.models.PermittedValue
import java.lang.reflect.Type

class FieldContentDeserializer : JsonDeserializer<FieldContent> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FieldContent? {
        // A null element yields null, but any non-object element makes asJsonObject throw.
        val jsonObject = json?.asJsonObject ?: return null

        val type = jsonObject["type"]?.asString
        // The label is kept only when it is a primitive, so objects, arrays and JSON null all give
        // null.
        val label = if (jsonObject.has("label") && jsonObject["label"].isJsonPrimitive) {
            jsonObject["label"].asString
        } else {
            null
        }

        // The default stays a raw JsonElement primitive, so a string, number or boolean passes
        // through unconverted.
        val default = if (jsonObject.has("default") && jsonObject["default"].isJsonPrimitive) {
            jsonObject["default"]
        } else {
            null
        }

        val length = if (jsonObject.has("length") && jsonObject["length"].isJsonPrimitive) {
            jsonObject["length"]
        } else {
            null
        }

        val lengthValue =
            if (length != null) {
                // asInt also parses numeric string primitives, so "12" and 12 both give 12.
                length.asInt
            } else {
                null
            }

        val permittedValues: MutableList<PermittedValue>?

        if (jsonObject.has("permittedvalues") && jsonObject["permittedvalues"].isJsonObject) {
            permittedValues = mutableListOf()
            val jsonPermittedValues =
                jsonObject["permittedvalues"].asJsonObject

            // Each member name becomes the first PermittedValue argument and its string value the
            // second, so {"a":"Yes"} gives PermittedValue("a", "Yes").
            for (entry in jsonPermittedValues.entrySet()) {
                val value = entry.key
                val key = entry.value.asString

                permittedValues.add(PermittedValue(value, key))
            }
        } else {
            // A permittedvalues member that is not an object, such as an array, gives null rather
            // than an empty list.
            permittedValues = null
        }

        return FieldContent(
            type = type,
            length = lengthValue,
            default = default,
            label = label,

            permittedvalues = permittedValues
        )
    }
}
