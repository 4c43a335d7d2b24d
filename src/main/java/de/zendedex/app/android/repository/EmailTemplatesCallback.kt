/*
 * Handles the backend's answer to an email-template request of a given type and reports it through
 * a result LiveData. On failure, the backend error is wrapped and posted as an error with no
 * payload. On success, the branch for templateType decides where the records go. For "mail",
 * templates that have a folder are written to the database. For the four attachment types, the
 * records are rebuilt and set on the matching repository LiveData. Each successful branch then
 * posts the same list to data with a REMOTE success status.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.database.model.email.EmailTemplate
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

class EmailTemplatesCallback(
    private val templateType: String,
    private val repository: EmailRepository,
    private val data: MutableLiveData<Repository.Result<List<EmailTemplateResponse>>>
) : BackendCallback<Int, EmailTemplateResponse> {
    /**
     * Posts an error status with a null payload. The database and the attachment LiveData are left
     * unchanged, so they keep their last values.
     */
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

    /**
     * Any templateType other than the five listed throws UninitializedPropertyAccessException
     * before data is posted, so observers get no result for it. The attachment branches use .value
     * (setValue), which LiveData only permits on the main thread. The mail branch and the final
     * post use postValue, which works from any thread.
     */
    override fun onResponse(list: List<Record<Int, EmailTemplateResponse>>?) {
        // Mail templates are stored in the database, attachment templates are published to their LiveData
        val templates = when (templateType) {
            "mail" -> {
                // A null response list becomes an empty list. For "mail", that leads to an empty
                // sync call and an empty success result.
                val attachments = list?.map { it.elements }.orEmpty()
                // Keeps only templates whose folder is neither null nor empty. For example,
                // records with folder null, "" and "A" leave only the "A" record.
                val filteredSyncedFiles = attachments.filter {
                    !it.folder.isNullOrEmpty()
                }
                // The database receives only the filtered templates. A null id is stored as "", so
                // several id-less templates would all share that value.
                val database = repository.database
                database.syncEmailTemplates(filteredSyncedFiles.map {
                    EmailTemplate(
                        it.id ?: "",
                        it.title,
                        it.subject,
                        it.folder,
                        it.language,
                        it.subid,
                        it.ismainlanguage,
                        it.body,
                        it.isHtml
                    )
                })
                // The posted result is the filtered list, so dropped templates are missing from
                // both the database and data.
                filteredSyncedFiles
            }
            "pdf" -> {
                // The identifier fills both of the first two constructor positions, and the last
                // argument is always false. The three other attachment branches build their
                // records the same way.
                val attachments = list?.map {
                    EmailTemplateResponse(
                        it.elements.identifier,
                        it.elements.identifier,
                        it.elements.title,
                        it.elements.filesize,
                        it.elements.subject,
                        it.elements.folder,
                        it.elements.language,
                        it.elements.subid,
                        it.elements.ismainlanguage,
                        it.elements.body,
                        false
                    )
                }.orEmpty()
                (repository.emailExposeAttachments as MutableLiveData<List<EmailTemplateResponse>>).value = attachments
                // The attachment LiveData is set synchronously here, before data's postValue is
                // delivered. Observers reacting to data therefore find the list already updated.
                // The cast throws ClassCastException if the repository exposes a non-mutable
                // LiveData.
                attachments
            }

            "webexpose" -> {
                val attachments = list?.map {
                    EmailTemplateResponse(
                        it.elements.identifier,
                        it.elements.identifier,
                        it.elements.title,
                        it.elements.filesize,
                        it.elements.subject,
                        it.elements.folder,
                        it.elements.language,
                        it.elements.subid,
                        it.elements.ismainlanguage,
                        it.elements.body,
                        false
                    )
                }.orEmpty()
                (repository.emailWebExposeAttachments as MutableLiveData<List<EmailTemplateResponse>>).value = attachments
                // Same handling as "pdf", but it targets emailWebExposeAttachments.
                attachments
            }

            "pdfform" -> {
                val attachments = list?.map {
                    EmailTemplateResponse(
                        it.elements.identifier,
                        it.elements.identifier,
                        it.elements.title,
                        it.elements.filesize,
                        it.elements.subject,
                        it.elements.folder,
                        it.elements.language,
                        it.elements.subid,
                        it.elements.ismainlanguage,
                        it.elements.body,
                        false
                    )
                }.orEmpty()
                (repository.emailPdfFormAttachments as MutableLiveData<List<EmailTemplateResponse>>).value = attachments
                // Same handling as "pdf", but it targets emailPdfFormAttachments.
                attachments
            }

            "pdfletter" -> {
                val attachments = list?.map {
                    EmailTemplateResponse(
                        it.elements.identifier,
                        it.elements.identifier,
                        it.elements.title,
                        it.elements.filesize,
                        it.elements.subject,
                        it.elements.folder,
                        it.elements.language,
                        it.elements.subid,
                        it.elements.ismainlanguage,
                        it.elements.body,
                        false
                    )
                }.orEmpty()
                (repository.emailPdfLetterAttachments as MutableLiveData<List<EmailTemplateResponse>>).value = attachments
                // Same handling as "pdf", but it targets emailPdfLetterAttachments.
                attachments
            }

            else -> throw UninitializedPropertyAccessException("lateinit property templates has not been initialized")
        }

        // Success is posted even for an empty list. Only the else branch skips this line.
        data.postValue(
            Repository.Result(
                Repository.Status.createSuccess(Repository.Source.REMOTE),
                templates
            )
        )
    }
}
