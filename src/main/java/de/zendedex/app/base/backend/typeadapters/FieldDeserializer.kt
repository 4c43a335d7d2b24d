/*
 * Builds a Field from a JSON object whose "label" member is its label and whose other members are
 * each a FieldContent. Each of those is handed to the deserialization context, so whichever
 * FieldContent adapter is registered there parses it.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.Field
import de.zendedex.app.base.backend.models.FieldContent
import java.lang.reflect.Type

class FieldDeserializer : JsonDeserializer<Field> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Field? {

        val jsonObject = json?.asJsonObject ?: return null

        val label = jsonObject["label"].asString
        val fieldContent = mutableMapOf<String, FieldContent>()


        for (field in jsonObject.keySet()) {
            // Without a context no member is parsed, and the Field gets an empty map.
            if (field != "label" && context != null) {
                // Every non-label member must be a JSON object, because asJsonObject is called on
                // it.
                val fieldValue = context.deserialize<FieldContent>(
                    jsonObject[field].asJsonObject,
                    FieldContent::class.java
                )
                // Members that deserialize to null are left out of the map.
                fieldValue?.let { fieldContent[field] = it }
            }
        }

        return Field(label, fieldContent)
    }
}
