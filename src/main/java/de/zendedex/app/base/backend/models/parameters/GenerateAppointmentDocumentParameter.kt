/*
 * Every required argument is always sent. Empty address or estate lists go out as []. sendmail and
 * agentslog are always present, false by default. appointmenttype appears only when it is given.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Generates the PDF of a filled-in questionnaire (pdfType is the document URN) for the given
 * addresses and estates; data holds the answers in page order.
 */
class GenerateAppointmentDocumentParameter(
    pdfType: String,
    addressIds: List<Int>,
    estateIds: List<Int>,
    filename: String,
    data: List<AppointmentElement>,
    title: String,
    appointmentId: Int,
    appointmentType: String? = null,
    sendMail: Boolean = false,
    attachToAgentsLog: Boolean = false
) : Parameter() {
    init {
        put("pdftype", pdfType)
        put("addressids", addressIds)
        put("estateids", estateIds)
        put("filename", filename)
        put("data", data)
        put("title", title)
        put("appointmentid", appointmentId)
        addNonNull("appointmenttype", appointmentType)
        put("sendmail", sendMail)
        put("agentslog", attachToAgentsLog)
    }
}
