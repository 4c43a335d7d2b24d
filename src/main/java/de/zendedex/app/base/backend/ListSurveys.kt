/*
 * Reads the appointment documents with a single read action. Nested helpers turn each record into
 * a Survey and wrap a callback with that mapping.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.AppointmentDocument
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.model.Survey

/**
 * Lists the questionnaires (appointment documents) that can be filled in.
 */
class ListSurveys(context: Context) : GenericBackendRequest<Int, AppointmentDocument>(
    Int::class.java,
    AppointmentDocument::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction(ACTION_READ, "", RESOURCE_TYPE_APPOINTMENT_DOCUMENT))
    }

    /**
     * Builds a Survey from the record id and title, and a null title becomes an empty string.
     */
    class SurveyMapping : Mapping<Int, AppointmentDocument, Survey> {
        override fun map(id: Int, input: AppointmentDocument): Survey = Survey(id, input.title ?: "")
    }

    /**
     * Pairs a Survey callback with SurveyMapping through MapBackendCallback.
     */
    class SurveyBackendCallback(callback: BackendCallback<Int, Survey>) :
        MapBackendCallback<Int, AppointmentDocument, Survey>(callback, SurveyMapping())
}
