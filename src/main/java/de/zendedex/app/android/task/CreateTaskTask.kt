/*
 * Creates an activity or a task through TaskRepository, then uploads the unsynced local photos and
 * links each uploaded photo to the new record, reporting the outcome through one Callback. Each
 * entry point stores the callback and dispatches: while taskId is null the record is created first
 * and its returned id is kept; once taskId is set, only the upload or connection step still
 * pending is rerun. Uploads go through UploadPhotoTask, whose results are merged back into the
 * caller's list. Connections run one at a time from a shared queue, each response polling the
 * next. Starting another flow on the same instance replaces the stored callback.
 */
package de.zendedex.app.android.task

import android.content.Context
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.TaskRepository
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.OnOfficePhotoConnectError
import de.zendedex.app.base.backend.OnOfficePhotoUploadError
import de.zendedex.app.base.backend.OnOfficeTaskUploadError
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.model.Person
import de.zendedex.app.base.model.Task
import de.zendedex.app.base.model.User
import java.util.LinkedList
import java.util.Queue

class CreateTaskTask(val context: Context) {

    private val repository: TaskRepository = context.getOnOfficeApplication().taskRepository
    /**
     * Set by both execute methods and read by every completion path, including the nested upload
     * and connect responses.
     */
    private var callback: CreateTaskTask.Callback? = null
    /**
     * Null until creation succeeds. Once it is non-null, the execute methods skip creation and
     * resume the photo steps.
     */
    var taskId: Int? = null
    /**
     * Photos still awaiting a file connection. Each response handler drains it one element at a
     * time.
     */
    private val photoConnectQueue: Queue<LocalPhoto> = LinkedList()

    fun executeCreateActivity(actionKind: String,
                              actionType: String?,
                              addressIds: List<Int>?,
                              estateId: Int?,
                              note: String,
                              localPhotoList: LocalPhotoList,
                              callback: CreateTaskTask.Callback) {
        this.callback = callback
        createActivity(actionKind, actionType, addressIds, estateId, note, localPhotoList, "agentsLog")
    }

    fun executeCreateTask(task: Task, callback: CreateTaskTask.Callback) {
        this.callback = callback
        createTask(task, "task")
    }

    private fun createActivity(actionKind: String,
                               actionType: String?,
                               addressIds: List<Int>?,
                               estateId: Int?,
                               note: String,
                               localPhotoList: LocalPhotoList,
                               module: String) {
        // If taskId is set and every photo is already synced and connected, no branch matches and
        // the callback is never invoked.
        if (taskId == null) {
            createActivity(actionKind, actionType, addressIds, estateId, note, localPhotoList)
        } else if (localPhotoList.isNotEmpty()
                && localPhotoList.any { !it.synced }) {
            uploadPictures(context, localPhotoList, module)
        } else if (localPhotoList.isNotEmpty()
                && localPhotoList.any { !it.connectedToFile }) {
            startConnectingFiles(localPhotoList, module)
        }
    }

    private fun createTask(task: Task, module: String) {
        // When task.photos is null, nothing runs at all, not even the creation request.
        task.photos?.let {
            if (taskId == null) {
                // A null task.private becomes false here.
                createTask(task.addresses?.map { address -> address.id },
                        task.estate?.id,
                        task.taskId,
                        task.subject,
                        task.value,
                        task.responsiblePerson,
                        task.editor,
                        task.mailmessageId,
                        it,
                        task.private == true)
            } else if (it.isNotEmpty() && it.any { localPhoto -> !localPhoto.synced }) {
                uploadPictures(context, it, module)
            } else if (it.isNotEmpty() && it.any { localPhoto -> !localPhoto.connectedToFile }) {
                startConnectingFiles(it, module)
            }
        }
    }

    private fun createActivity(actionKind: String,
                               actionType: String?,
                               addressIds: List<Int>?,
                               estateId: Int?,
                               note: String,
                               photoList: List<LocalPhoto>) {
        val createTaskTaskLiveData = repository.createActivity(actionKind, actionType, addressIds,
                estateId, note, context)
        // The observer is registered with observeForever and never removed, so every value the
        // LiveData emits reruns this block.
        createTaskTaskLiveData.observeForever { result ->
            if (result.status.isSuccess) {
                // A successful result with null data leaves taskId null. connectNextFile then
                // stops at once and reports a connect error if any photo is still unconnected.
                this.taskId = result.data as Int?
                if (photoList.isEmpty()) {
                    callback?.onFinished(null)
                } else {
                    uploadPictures(context, photoList, "agentsLog")
                }
            } else {
                callback?.onError(OnOfficeTaskUploadError(), photoList)
            }
        }
    }

    private fun createTask(addressIds: List<Int>?,
                           estateId: Int?,
                           permittedvalueId: Int?,
                           subject: String?,
                           task: String?,
                           responsiblePerson: Person?,
                           editor: User?,
                           mailMessageId: String?,
                           photoList: List<LocalPhoto>,
                           private: Boolean) {
        // Addresses are passed as null here. They are attached afterwards through
        // addAddressRelation, once the new id is known.
        val createTaskTaskLiveData = repository.createTask(null, estateId, permittedvalueId,
                subject, task, responsiblePerson, editor, mailMessageId, private)
        createTaskTaskLiveData.observeForever { result ->
            if (result.status.isSuccess) {
                this.taskId = result.data as Int?
                (result.data as Int?)?.let {
                    // Null addressIds become an empty list. The LiveData this call returns is not
                    // observed, so its outcome does not affect the callback.
                    repository.addAddressRelation(listOf(it), addressIds ?: emptyList())
                }
                if (photoList.isEmpty()) {
                    callback?.onFinished(null)
                } else {
                    uploadPictures(context, photoList, "task")
                }
            } else {
                callback?.onError(OnOfficeTaskUploadError(), photoList)
            }
        }
    }

    private fun uploadPictures(applicationContext: Context, entry: List<LocalPhoto>, callback: CreateTaskTask.Callback, module: String) {
        this.callback = callback
        uploadPictures(applicationContext, entry, module)
    }

    private fun uploadPictures(applicationContext: Context, entry: List<LocalPhoto>, module: String) {
        val uploadPhotoTask = UploadPhotoTask(applicationContext)
        // Only photos not yet synced are sent, so a retry does not re-upload photos that already
        // succeeded.
        uploadPhotoTask.execute( entry.filterNot { photo -> photo.synced },
                null,
                object : UploadPhotoTask.Callback {
                    override fun onFinished(result: List<LocalPhoto>) {
                        // syncList writes the upload results into entry, so connecting sees the
                        // full list, including photos synced in an earlier run.
                        startConnectingFiles(syncList(entry, result), module)
                    }

                    override fun onError(error: OnOfficeError, result: List<LocalPhoto>) {
                        callback?.onError(OnOfficePhotoUploadError(), syncList(entry, result))
                    }

                    override fun onStarted(photo: LocalPhoto) {
                        // no op
                    }
                })
    }

    private fun startConnectingFiles(photoList: List<LocalPhoto>, module: String) {
        // Clearing first drops leftovers from an earlier, interrupted chain before the queue is
        // refilled.
        photoConnectQueue.clear()
        photoConnectQueue.addAll(photoList.filter { !it.connectedToFile })
        connectNextFile(photoList, module)
    }

    private fun connectNextFile(photoList: List<LocalPhoto>, module: String) {
        // poll returns null on an empty queue, which ends the chain and falls through to the final
        // report.
        val photo = photoConnectQueue.poll()
        if (photo != null && taskId != null && !photo.connectedToFile) {
            connectFile(taskId, photo, photoList, module)
        } else {
            // For example, with three photos where one connect fails, onError receives all three,
            // and that photo has connectedToFile false. A retry with taskId set queues only that
            // photo again.
            if (photoList.isNotEmpty() && photoList.any { !it.connectedToFile }) {
                callback?.onError(OnOfficePhotoConnectError(), photoList)
            } else {
                callback?.onFinished(photoList)
            }
        }
    }

    private fun connectFile(recordId: Int?, entry: LocalPhoto, photoList: List<LocalPhoto>, module: String) {
        // If tempId or recordId is null, no request is sent and connectNextFile is never called,
        // so the chain stops without any callback.
        entry.tempId?.let { tempId ->
            recordId?.let { notNullRemoteId ->
                repository.createFileConnect("finish", notNullRemoteId, tempId, entry.title ?: "Picture", module).observeForever { result ->
                    photoList.find { localPhoto -> localPhoto.photoId == entry.photoId }?.let {
                        // The photo is looked up in photoList by photoId. It counts as connected
                        // only when the status is success and data is non-null.
                        it.connectedToFile = result?.status?.isSuccess == true && result.data != null
                    }
                    connectNextFile(photoList, module)
                }
            }
        }
    }

    /**
     * Mutates photoList in place and returns the same list. Photos missing from result keep their
     * previous synced flag and tempId.
     */
    private fun syncList(photoList: List<LocalPhoto>, result: List<LocalPhoto>): List<LocalPhoto> {
        photoList.forEach { localPhoto ->
            result.find { it.photoId ==  localPhoto.photoId }?.let{
                localPhoto.synced = it.synced
                localPhoto.tempId = it.tempId
            }
        }
        return photoList
    }

    /**
     * In this class, onFinished receives null when no photos were given and the photo list
     * otherwise; onStarted is never called here.
     */
    interface Callback {

        fun onFinished(result: List<LocalPhoto>?)

        fun onError(error: OnOfficeError, result: List<LocalPhoto>?)

        fun onStarted(photo: LocalPhoto)
    }
}
