package de.zendedex.app.base.backend.models

import com.google.gson.JsonArray

/**
 * Questionnaire definition: the flags of the document plus its sections, each a JSON array of
 * elements keyed by section name.
 */
class AppointmentDocumentDetail(
    val transfered: Boolean,
    val pdfType: String,
    val needsAddress: Boolean,
    val needsProperty: Boolean,
    val needsAppointment: Boolean,
    val sections: MutableMap<String, JsonArray>
)
