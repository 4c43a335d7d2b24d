/*
 * Continues an email send after its photos are uploaded. It records the uploaded cache ids on the
 * mail, then starts the send and forwards its status through the same LiveData.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MediatorLiveData
import de.zendedex.app.android.task.UploadPhotoTask
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.database.model.email.EmailMessageCompose
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository.Result
import de.zendedex.app.base.repository.Repository.Status

internal class SendEmailUploadCallback(
    private val mail: EmailMessageCompose,
    private val data: MediatorLiveData<Result<List<LocalPhoto>>>
    , private val repository: EmailRepository
) :
    UploadPhotoTask.Callback {
    override fun onFinished(result: List<LocalPhoto>) {
        // Photos without a cacheFileUuid are dropped. For example, three photos with one missing
        // id give two ids.
        mail.tmpUploadIds = result.mapNotNull {
            it.cacheFileUuid
        }

        // Each emitted send result is reposted with only its status, and the photo list is set to
        // null.
        data.addSource(repository.sendTextMail(mail)) { result2 ->
            data.postValue(Result(result2.status, null))
        }
    }

    override fun onError(
        error: OnOfficeError,
        taskResult: List<LocalPhoto>
    ) {
        // On upload failure, the task's photo list is posted together with the wrapped error.
        data.postValue(
            Result(
                Status.createError(
                    OnOfficeRepository.OnOfficeRepositoryError(error)
                ), taskResult
            )
        )
    }

    override fun onStarted(photo: LocalPhoto) {
    }
}
