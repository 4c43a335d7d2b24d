/*
 * Finishes an appointment save by posting the outcome to the caller's LiveData and, on success,
 * starting the repository's follow-up actions. Only a non-empty reply counts as success. A null or
 * empty reply is reported as EmptyResultSetError, and a backend failure as an error that wraps it.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.AppointmentResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

class SaveAppointmentCallback(
   private val data: MutableLiveData<Repository.Result<Pair<Int, AppointmentResponse>>>,
   private val repository: GeneralRepository,
   private val sendConfirmation: Boolean
) : BackendCallback<Int, AppointmentResponse> {
   override fun onFailure(error: OnOfficeError) {
      data.postValue(Repository.Result(
         Repository.Status.createError(
            OnOfficeRepository.OnOfficeRepositoryError(error)
         ), null))
   }

   override fun onResponse(list: List<Record<Int, AppointmentResponse>>?) {
      if (list?.isNotEmpty() == true) {
         // The first record's id is used in three places: the posted pair, the calendar webhook
         // and the confirmation.
         val id = list.firstOrNull()?.id ?: -1
         data.postValue(Repository.Result(
            Repository.Status.createSuccess(Repository.Source.REMOTE), Pair(
               id,
               list.first().elements)
         ))
         // The Result is posted before the follow-ups start. The webhook gets "calendar" and the
         // id as a string, and a confirmation is sent only if the caller asked for one.
         repository.executeWebhook(repository.applicationContext, "calendar", "${id}")
         if (sendConfirmation) {
            repository.sendAppointmentConfirmation(id)
         }
      } else {
         data.postValue(Repository.Result(
            Repository.Status.createError(
               OnOfficeRepository.EmptyResultSetError()
            ), null))
      }
   }

}
