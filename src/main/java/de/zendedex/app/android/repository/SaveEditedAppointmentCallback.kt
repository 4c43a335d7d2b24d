/*
 * Turns the backend's reply to an appointment edit into a Repository.Result posted on the given
 * LiveData, always with a null payload. A failure, or a null or empty record list, posts an error;
 * any other list posts a REMOTE success and then triggers the "calendar" webhook for the edited
 * appointment id.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EditAppointmentResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

class SaveEditedAppointmentCallback(
        private val data: MutableLiveData<Repository.Result<Boolean>>,
        private val repository: GeneralRepository,
        private val appointmentId: Int
) : BackendCallback<Int, EditAppointmentResponse> {

    override fun onFailure(error: OnOfficeError) {
        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
    }

    override fun onResponse(records: List<Record<Int, EditAppointmentResponse>>?) {
        // The records' contents are never read; only whether any came back decides success.
        if (records == null || records.isEmpty()) {
            data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.EmptyResultSetError()), null))
            return
        }

        data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), null))


        // Success is posted before the webhook runs, so observers do not wait on it.
        repository.executeWebhook(repository.applicationContext, "calendar", appointmentId.toString())
    }
}
