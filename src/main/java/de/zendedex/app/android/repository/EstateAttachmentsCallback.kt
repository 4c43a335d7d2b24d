/*
 * Turns backend file-attachment records for one estate into EstateAttachment objects. It appends
 * them to a caller-owned list, publishes that list on the repository, and then posts a plain true
 * success to data. Failures post an error result and leave the list and the repository untouched.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.FileAttachmentResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.email.EstateAttachment
import de.zendedex.app.base.model.email.EstateAttachmentCategory
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

class EstateAttachmentsCallback(
    private val estateAttachments: ArrayList<EstateAttachment>,
    private val repository: EmailRepository,
    private val data: MutableLiveData<Repository.Result<Boolean>>,
    private val estateId: Int
) : BackendCallback<Int, FileAttachmentResponse> {
    override fun onFailure(error: OnOfficeError) {
        data.postValue(
            Repository.Result(
                Repository.Status.createError(
                    OnOfficeRepository.OnOfficeRepositoryError(
                        error
                    )
                ), null
            )
        )
    }

    override fun onResponse(list: List<Record<Int, FileAttachmentResponse>>?) {
        // Each record's id becomes the attachment id, and the estateId given to the constructor is
        // attached to every entry. A null response list produces no attachments.
        val attachments = list?.map {
            EstateAttachment(
                it.id,
                estateId,
                it.elements.title,
                it.elements.fileSize,
                it.elements.type,
                EstateAttachmentCategory.values()
                    .firstOrNull { c -> c.category == it.elements.category },
                it.elements.documentAttribute,
                it.elements.originalname
            )
        }.orEmpty()
        // Appends to the shared list without clearing it, so repeated responses accumulate
        // entries. Duplicates are not removed.
        estateAttachments.addAll(attachments)
        // Posts the same list instance rather than a copy. Later additions to estateAttachments
        // therefore change what observers already hold.
        repository.emailEstateAttachments.postValue(estateAttachments)
        data.postValue(
            Repository.Result(
                Repository.Status.createSuccess(Repository.Source.REMOTE),
                true
            )
        )
    }
}
