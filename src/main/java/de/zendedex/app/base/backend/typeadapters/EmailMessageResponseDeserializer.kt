/*
 * Reduces a mail send reply to an EmailMessageResponse that holds a single status text taken from
 * "success".
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.EmailMessageResponse
import java.lang.reflect.Type

/**
 * "success" may be a boolean or a text; true becomes "success", false "error".
 */
class EmailMessageResponseDeserializer : JsonDeserializer<EmailMessageResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EmailMessageResponse? {
        if (json == null || json.isJsonNull) return null
        val success = if (json.isJsonObject) json.asJsonObject["success"] else null
        val value = when {
            // A missing field, JSON null, an object or array value, and any non-object input all
            // give a null status.
            success == null || !success.isJsonPrimitive -> null
            // Only real booleans are mapped. The text "true" passes through as "true", and a
            // number such as 1 becomes "1".
            success.asJsonPrimitive.isBoolean -> if (success.asBoolean) "success" else "error"
            else -> success.asString
        }
        return EmailMessageResponse(value)
    }
}
