/*
 * Builds the parameters for a note on an appointment: the appointment id, the comment text and the
 * optional feature ids.
 */
package de.zendedex.app.base.backend.models.parameters

class CreateAppointmentNoteParameter(appointmentId: Int, comment: String, featureIds: List<String>?): Parameter() {
    init {
        addNonNull("relatedAppointmentId", appointmentId)
        addNonNull("comment", comment)
        addNonNull("featureIds", featureIds)
    }
}
