/*
 * Delivers an email template fetched from the backend to the caller's LiveData. A backend error,
 * or a null or empty reply, is posted as an error with null data. Otherwise only the elements of
 * the first record are posted as a remote success, and any further records are ignored.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

internal class EmailTemplateCallback(
    private val data: MutableLiveData<Repository.Result<EmailTemplateResponse>>
) : BackendCallback<Int, EmailTemplateResponse> {
    override fun onFailure(error: OnOfficeError) {
        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
    }

    override fun onResponse(response: List<Record<Int, EmailTemplateResponse>>?) {
        if (response.isNullOrEmpty()) {
            data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.EmptyResultSetError()), null))
            return
        }

        data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), response.firstOrNull()?.elements))
    }

}
