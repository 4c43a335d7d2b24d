/*
 * Handles the backend reply for attachment folders. A backend error, or a null or empty reply, is
 * posted to the caller's result LiveData with null data. Otherwise the first record's elements go
 * both into the repository's attachmentFolders LiveData and into the result as a remote success.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.AttachmentFolderResponse
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

internal class AttachmentFoldersCallback(
    private val data: MutableLiveData<Repository.Result<AttachmentFolderResponse>>,
    private val repository: EmailRepository,
) : BackendCallback<Int, AttachmentFolderResponse> {
    override fun onFailure(error: OnOfficeError) {
        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
    }

    override fun onResponse(response: List<Record<Int, AttachmentFolderResponse>>?) {
        // A null list and an empty list are both reported as an empty result set, not as a backend
        // error.
        if (response.isNullOrEmpty()) {
            data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.EmptyResultSetError()), null))
            return
        }

        val record = response.firstOrNull()
        (repository.attachmentFolders as MutableLiveData<AttachmentFolderResponse>).postValue(record?.elements)
        data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), record?.elements))
    }

}
