/*
 * Brings together, for one appointment, the repository's offered questionnaires and proof of
 * viewing, the appointment itself and the given user's filled questionnaires. The appointment
 * comes through an AppointmentViewModel this class creates and owns. init must come first, since
 * it points the appointment model and the filled list at the appointment.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.base.database.model.FilledSurvey
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.Survey
import de.zendedex.app.base.repository.Repository

/**
 * The questionnaires offered for an appointment, the proof of viewing and the questionnaires the
 * user already filled in for it.
 */
class SurveysViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = application.getOnOfficeApplication().surveyRepository
    private val appointmentViewModel = AppointmentViewModel(application)
    private var appointmentId = 0

    val surveys: LiveData<List<Survey>?> = repository.surveys
    val proofOfViewing: LiveData<Survey?> = repository.proofOfViewing
    val appointment: LiveData<Appointment?> = appointmentViewModel.data

    private val filled = MediatorLiveData<List<FilledSurvey>?>()
    val filledSurveys: LiveData<List<FilledSurvey>?> = filled
    private var filledSource: LiveData<List<FilledSurvey>>? = null

    fun init(userName: String, appointmentId: Int) {
        this.appointmentId = appointmentId
        appointmentViewModel.init(appointmentId)
        // The proof of viewing is requested only when the repository holds none yet.
        if (repository.proofOfViewing.value == null) repository.loadBesichtigungsnachweis()
        // Swapping the source on each init keeps the previous appointment's filled questionnaires
        // out of filledSurveys.
        filledSource?.let { filled.removeSource(it) }
        filledSource = repository.getFilledSurveys(userName, appointmentId).also { source ->
            filled.addSource(source) { filled.value = it }
        }
    }

    fun loadSurveys(): LiveData<Repository.Result<Boolean>> = repository.loadSurveys()

    fun loadAppointment() {
        // Reloads the appointment given to init. The result arrives through appointment.
        appointmentViewModel.load()
    }

    fun deleteSurvey(survey: FilledSurvey): LiveData<Repository.Result<Boolean>> = repository.deleteFilledSurvey(survey)
}
