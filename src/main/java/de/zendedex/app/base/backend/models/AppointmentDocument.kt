package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * A questionnaire that can be filled in for an appointment.
 */
data class AppointmentDocument(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("pdftype")
    val pdfType: String? = null
)
