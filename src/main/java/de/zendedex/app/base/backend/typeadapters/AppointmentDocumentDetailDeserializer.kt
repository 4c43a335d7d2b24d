/*
 * Reads a JSON object into an AppointmentDocumentDetail made of five fixed scalar fields plus a
 * map of array sections. The scalars are looked up by key, then every key is scanned again so that
 * each array-valued member becomes its own section.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.AppointmentDocumentDetail
import java.lang.reflect.Type

class AppointmentDocumentDetailDeserializer : JsonDeserializer<AppointmentDocumentDetail> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AppointmentDocumentDetail? {
        if (json == null) return null

        val rawResponse = json.asJsonObject
        // All five scalar keys must be present, because an absent key yields null and the
        // conversion called on it throws.
        val transfered = rawResponse["transfered"].asBoolean
        val pdfType = rawResponse["pdftype"].asString
        val needsAddress = rawResponse["needsaddress"].asBoolean
        val needsProperty = rawResponse["needsproperty"].asBoolean
        val needsAppointment = rawResponse["needsappointment"].asBoolean

        val documentModuleSections = mutableMapOf<String, JsonArray>()
        with(rawResponse.keySet()) {
            // Any top-level member that is an array becomes a section under its own field name,
            // whatever that name is, while objects and primitives are skipped, so
            // {"a":[1],"pdftype":"x"} adds only "a".
            forEach { fieldName ->
                with(rawResponse[fieldName]) {
                    if (isJsonArray) {
                        documentModuleSections[fieldName] = this.asJsonArray
                    }
                }
            }
        }

        return AppointmentDocumentDetail(transfered, pdfType, needsAddress, needsProperty, needsAppointment, documentModuleSections)
    }
}
