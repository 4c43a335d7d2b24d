/*
 * Shows a stored filled questionnaire: init loads it by id, sets the controller's survey and then
 * its saved answers.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData

/**
 * A questionnaire filled in earlier, shown with its answers; surveyId is the stored one's id.
 */
class SurveyDetailViewViewModel(application: Application) : SurveyDetailViewModel(application) {

    override fun init(userName: String, appointmentId: Int, surveyId: Int, addressId: Int, estateId: Int) {
        this.userName = userName
        this.appointmentId = appointmentId
        this.surveyId = surveyId
        this.addressId = addressId
        this.estateId = estateId
        showSurvey(repository.getFilledSurvey(surveyId)) { filled ->
            filled?.survey?.also {
                controller.setSurvey(userName, it, addressId, estateId, appointmentId)
                // On every emission the saved answers are applied after the survey, in this order.
                controller.setData(filled.answers)
            }
        }
    }

    /**
     * Nothing to fetch here: the stored questionnaire arrives through showSurvey.
     */
    override fun load(): LiveData<*>? = null
}
