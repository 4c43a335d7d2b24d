/*
 * Converts a backend reply listing remote attachments into database-model EmailRemoteAttachment
 * objects, each tagged with the folder it came from, and posts them as a remote success. Backend
 * errors and null or empty replies are posted as errors with null data, so a successful result
 * always holds at least one attachment.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.AttachmentFolder
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.backend.models.EmailRemoteAttachment as EmailRemoteAttachmentResponse

/**
 * The folder only supplies the title copied into each attachment's folderName.
 */
internal class AttachmentsCallback(
    private val data: MutableLiveData<Repository.Result<List<EmailRemoteAttachment>>>,
    private val folder: AttachmentFolder,
) : BackendCallback<Int, EmailRemoteAttachmentResponse> {
    override fun onFailure(error: OnOfficeError) {
        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
    }

    override fun onResponse(response: List<Record<Int, EmailRemoteAttachmentResponse>>?) {
        if (response.isNullOrEmpty()) {
            data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.EmptyResultSetError()), null))
            return
        }

        val attachments = mutableListOf<EmailRemoteAttachment>()
        // Builds one attachment per record, in reply order. The record id becomes the attachment
        // id as a string, so id 42 gives "42". The file title, name, size, existence flag and
        // count are copied from the record's elements.
        response.forEach { record ->
            attachments += EmailRemoteAttachment(
                id = record.id.toString(),
                folderName = folder.title,
                fileTitle = record.elements.filetitle,
                fileName = record.elements.filename,
                fileSize = record.elements.filesize,
                fileExists = record.elements.exists,
                fileCount = record.elements.count,
            )
        }

        data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), attachments))
    }
}
