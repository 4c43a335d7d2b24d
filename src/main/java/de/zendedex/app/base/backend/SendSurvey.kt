/*
 * Builds the do-action that renders a filled-in questionnaire into a document for the given
 * addresses and estates. The reply is parsed as SendSurveyResponse. getAction picks the PDF type,
 * fills in the fixed parameters, then adds the optional keys.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.SendSurveyResponse
import de.zendedex.app.base.backend.models.parameters.AppointmentElement
import de.zendedex.app.base.backend.models.parameters.GenerateAppointmentDocumentParameter

/**
 * Generates the PDF of a filled-in questionnaire, as proof of viewing or as questionnaire
 * document. surveyId, agentsLogId (-1 for none) and note are only sent when set.
 */
class SendSurvey(
    val isProofOfViewing: Boolean,
    val addressIds: List<Int>,
    val estateIds: List<Int>,
    val fileName: String,
    val data: List<AppointmentElement>,
    val sendMail: Boolean,
    val attachToAgentsLog: Boolean,
    val title: String,
    val appointmentId: Int,
    val surveyId: Int?,
    val agentsLogId: Int,
    val appointmentType: String?,
    val note: String?,
    context: Context
) : GenericBackendRequest<Int, SendSurveyResponse>(Int::class.java, SendSurveyResponse::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // True gives the viewing-proof type; false gives the questionnaire type.
        val pdfType = if (isProofOfViewing) SendSurveyKt.PDF_TYPE_BESICHTIGUNG else SendSurveyKt.PDF_TYPE_FRAGEBOGEN
        val parameters = GenerateAppointmentDocumentParameter(
            pdfType, addressIds, estateIds, fileName, data, title, appointmentId, appointmentType, sendMail, attachToAgentsLog
        ).apply {
            addNonNull("surveyid", surveyId)
            // The check is >= 0, so -1 leaves the key out while 0 is still sent as agentslogid 0.
            if (agentsLogId >= 0) put("agentslogid", agentsLogId)
            addNonNull("note", note)
        }
        // Resource id and identifier keep MultiAction's defaults; only the resource type names the
        // document generator.
        return listOf(MultiAction(ACTION_DO, resourceType = RESOURCE_TYPE_GENERATE_APPOINTMENT_DOCUMENT, parameters = parameters))
    }
}
