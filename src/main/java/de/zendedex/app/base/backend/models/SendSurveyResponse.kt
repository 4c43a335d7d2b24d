package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Id of the PDF generated from a sent questionnaire.
 */
data class SendSurveyResponse(
    @SerializedName("pdfId")
    val pdfId: String? = null
)
