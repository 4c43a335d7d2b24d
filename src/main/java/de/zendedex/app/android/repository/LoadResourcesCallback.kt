/*
 * Turns a calendar-resources reply from the backend into one Result that is posted to a LiveData
 * owned by the caller. A failure posts an error Result with null data. A response posts a REMOTE
 * success Result holding the flattened resource list.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.GetCalendarResourcesResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.CalendarResource
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

class LoadResourcesCallback(
   private val data: MutableLiveData<Repository.Result<List<CalendarResource>>>
) : BackendCallback<Int, GetCalendarResourcesResponse> {

   override fun onFailure(error: OnOfficeError) {
      data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
   }

   override fun onResponse(list: List<Record<Int, GetCalendarResourcesResponse>>?) {
      // Each record's resources map is flattened into one list in record order, one
      // CalendarResource per key/value entry, so two records with two entries each give four
      // resources; a null reply gives an empty list, not null data.
      data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE),
         list?.fold(mutableListOf<CalendarResource>()) { resources, response ->
            resources.addAll(response.elements.resources.map { resource -> CalendarResource(resource.key, resource.value) })
            return@fold resources
         } ?: listOf()))
   }
}
