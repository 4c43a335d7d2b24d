/*
 * Reports the outcome of an address save through the caller's LiveData. A failure posts an error
 * Result that wraps the backend error. A response posts a REMOTE success Result.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

class SaveAddressCallback(
   private val data: MutableLiveData<Repository.Result<Int>>
) : BackendCallback<Int, StringResponse> {
   override fun onFailure(error: OnOfficeError) {
      data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
   }

   override fun onResponse(list: List<Record<Int, StringResponse>>?) {
      // The data is the id of the first returned record, so a null or empty reply still counts as
      // success but carries null data.
      data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), list?.firstOrNull()?.id))
   }

}
