/*
 * Room entity for filled_surveys. Room builds rows through the primary constructor, while the
 * @Ignore constructor creates new entries from appointment data.
 */
package de.zendedex.app.base.database.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import de.zendedex.app.base.model.SurveyDetail
import org.joda.time.DateTime

/**
 * A questionnaire filled in and sent for an appointment. addresses holds the address number
 * (kdnr), objects the estate number (immonr); id is assigned by the database.
 */
@Entity(tableName = "filled_surveys")
data class FilledSurvey(
    @PrimaryKey
    val id: Long? = null,
    val dateTime: DateTime,
    val user: String,
    val appointmentId: Int,
    val addresses: String,
    val objects: String,
    val survey: SurveyDetail,
    val answers: Answers,
    val surveyPdfId: String?
) {
    /**
     * Passes null as the id so the database assigns one, and turns a missing immonr into an empty
     * objects value. Its argument order differs from the primary constructor: date comes second,
     * and answers come before the survey.
     */
    @Ignore
    constructor(
        appointmentId: Int,
        date: DateTime,
        user: String,
        kdnr: String,
        immonr: String?,
        answers: Answers,
        surveyDetail: SurveyDetail,
        pdfId: String?
    ) : this(null, date, user, appointmentId, kdnr, immonr ?: "", surveyDetail, answers, pdfId)
}
