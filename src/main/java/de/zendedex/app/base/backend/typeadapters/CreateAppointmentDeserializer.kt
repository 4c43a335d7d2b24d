/*
 * Builds an AppointmentResponse that carries only the SMS reminder warning texts. Non-object input
 * and a missing or null warning give an empty list, and only null input yields null.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.AppointmentResponse
import java.lang.reflect.Type

/**
 * smsReminderWarning may come as a list, as an object of entries or as a scalar such as false; it
 * always ends up as a list of texts, empty when there is no warning.
 */
class CreateAppointmentDeserializer : JsonDeserializer<AppointmentResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AppointmentResponse? {
        if (json == null || json.isJsonNull) return null
        val warning = if (json.isJsonObject) json.asJsonObject["smsReminderWarning"] else null
        val values: List<JsonElement> = when {
            warning == null || warning.isJsonNull -> listOf()
            warning.isJsonArray -> warning.asJsonArray.toList()
            // Only the object's values count and its keys are dropped, so {"a":"x"} gives ["x"].
            // Any scalar, even a text, falls to the else branch and gives an empty list.
            warning.isJsonObject -> warning.asJsonObject.entrySet().map { it.value }
            else -> listOf()
        }
        // Null items are dropped, and nested items keep their JSON text.
        return AppointmentResponse(
            values.filter { !it.isJsonNull }.map { if (it.isJsonPrimitive) it.asString else it.toString() }
        )
    }
}
