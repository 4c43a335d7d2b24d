/*
 * Sends task, activity, relation and file-upload requests to the backend. Each request returns a
 * new MutableLiveData that later receives a Result: an error status when the backend fails or when
 * the response lacks the expected record, and a success status with the value otherwise. Address,
 * estate and task URL ids are resolved through plain callbacks and kept per id in in-memory maps.
 * Three user registry settings are fetched in one multi-action request into shared LiveData
 * fields, which invalidate() resets together with the task URL map and the users and groups stored
 * in the database.
 */
package de.zendedex.app.android.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.CreateActivityEntry
import de.zendedex.app.base.backend.CreateFileUpload
import de.zendedex.app.base.backend.CreateFileUploadConnect
import de.zendedex.app.base.backend.CreateRelation
import de.zendedex.app.base.backend.CreateTask
import de.zendedex.app.base.backend.GetRegisteryKey
import de.zendedex.app.base.backend.MultiActionBackendRequest
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.ReadAddressUrl
import de.zendedex.app.base.backend.ReadEstateUrl
import de.zendedex.app.base.backend.ReadTaskUrl
import de.zendedex.app.base.backend.models.FileUploadResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.RegistryKeyResponse
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.WebURLResponse
import de.zendedex.app.base.model.Person
import de.zendedex.app.base.model.UploadResponse
import de.zendedex.app.base.model.User
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.tools.SharedPref

class TaskRepository(val applicationContext: Context) : OnOfficeRepository() {

    val database: OnOfficeDatabase = OnOfficeDatabase.getInstance(applicationContext)

    /**
     * These maps key URL ids by the string record id. A stored null never counts as a hit, because
     * `?.let` skips it and the request is sent again.
     */
    private val taskUrlCache = mutableMapOf<String, Int?>()
    private val addressUrlCache = mutableMapOf<String, Int?>()
    private val estateUrlCache = mutableMapOf<String, Int?>()

    /**
     * These three fields are filled only by reloadTaskResponsibility and reset to null by
     * invalidate. A null value means no setting was loaded or the request failed.
     */
    val taskResponsibilityIsGroup = MutableLiveData<Boolean?>()
    val defaultTaskResponsible = MutableLiveData<String?>()
    val defaultTaskWorker = MutableLiveData<String?>()

    /**
     * Links the parent ids to the child ids under the task-to-address relation type URN. The
     * outcome reaches the returned LiveData through DefaultCallback.
     */
    fun addAddressRelation(parentIds: List<Int>, childIds: List<Int>): MutableLiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>()
        CreateRelation(
                applicationContext,
                "urn:onoffice-de-ns:smart:2.5:relationTypes:task:address",
                parentIds,
                childIds
        ).execute(DefaultCallback(result))
        return result
    }

    /**
     * Unlike the other requests, this one runs with the caller's `context` instead of
     * applicationContext. On failure or a missing record the Result carries 0 as its value, so
     * callers must check the status before using the id.
     */
    fun createActivity(actionKind: String, actionType: String?, addressIds: List<Int>?, estateId: Int?, note: String, context: Context): LiveData<Result<Int>> {
        val result = MutableLiveData<Result<Int>>()
        CreateActivityEntry(
                regardingRegisteryKey = actionKind,
                regardingValueKey = actionType,
                addressIds = addressIds,
                estateId = estateId,
                note = note,
                applicationContext = context
        ).execute(object : BackendCallback<Int, VoidList> {

            override fun onFailure(error: OnOfficeError) {
                result.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), 0))
            }

            override fun onResponse(list: List<Record<Int, VoidList>>?) {
                // Only a record typed "agentsLog" is accepted. For example, records [{type
                // "other", id 3}, {type "agentsLog", id 17}] yield 17, and a response with no such
                // record yields EmptyResultSetError.
                val id = list?.firstOrNull { it.type == "agentsLog" }?.id
                if (id == null) {
                    result.postValue(Result(Status.createError(EmptyResultSetError()), 0))
                } else {
                    result.postValue(Result(Status.createSuccess(Source.REMOTE), id))
                }
            }
        })
        return result
    }

    /**
     * Connects the temporary upload tmpId to recordId under the title. The kind is fixed to "Foto"
     * here, while createTmpFileConnect lets the caller choose it.
     */
    fun createFileConnect(id: String, recordId: Int, tmpId: String, title: String, module: String): LiveData<Result<UploadResponse>> {
        val result = MutableLiveData<Result<UploadResponse>>()
        CreateFileUploadConnect(
                targetId = id,
                fileName = title,
                oldFileName = tmpId,
                relatedRecordId = recordId,
                kind = "Foto",
                module = module,
                applicationContext = applicationContext
        ).execute(getFileUploadCallback(result))
        return result
    }

    /**
     * The arguments below are passed by position, so they must follow the CreateFileUpload
     * constructor's parameter order. Several of them are String?, and swapping two of those would
     * still compile.
     */
    fun createFileUpload(id: String, tempId: String?, fileName: String?, module: String? = null, relatedRecordId: Int? = null, art: String? = null, title: String? = null, photoData: String, applyWaterMark: Boolean? = null): LiveData<Result<UploadResponse>> {
        val result = MutableLiveData<Result<UploadResponse>>()
        CreateFileUpload(
                id,
                photoData,
                tempId,
                fileName,
                module,
                relatedRecordId,
                art,
                title,
                applyWaterMark,
                applicationContext
        ).execute(getFileUploadCallback(result))
        return result
    }

    /**
     * Success posts the id of the first record typed "task" and then fires the webhook. Failure
     * and a missing record both post 0 as the value.
     */
    fun createTask(addressId: Int?, estateId: Int?, permittedvalueId: Int?, subject: String?, task: String?, responsiblePerson: Person?, editor: User?, mailMessageId: String?, `private`: Boolean): LiveData<Result<Int>> {
        val result = MutableLiveData<Result<Int>>()
        // When no responsible person is given, the task is sent as not group-responsible and
        // signatureWorker is null.
        val isGroup = responsiblePerson?.isGroup() ?: false
        // a group responsibility is addressed by the group name, otherwise by the user name
        val workerString = responsiblePerson?.group?.name ?: responsiblePerson?.user?.username

        val editorString = editor?.username
        // The current user id is read from SharedPref on every call rather than cached in the
        // repository.
        val userId = SharedPref.getUserId(applicationContext)

        CreateTask(
                description = subject,
                note = task,
                signatureWorker = workerString,
                assignDateType = 1,
                signatureCreator = editorString,
                addressId = addressId,
                estateId = estateId,
                referenceId = permittedvalueId,
                parentMessageId = mailMessageId,
                responsibleIsGroup = isGroup,
                isPrivate = `private`,
                userId = userId,
                applicationContext = applicationContext
        ).execute(object : BackendCallback<Int, VoidList> {
            override fun onFailure(error: OnOfficeError) {
                result.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), 0))
            }

            override fun onResponse(list: List<Record<Int, VoidList>>?) {
                val task = list?.firstOrNull { it.type == "task" }
                if (task == null) {
                    result.postValue(Result(Status.createError(EmptyResultSetError()), 0))
                } else {
                    result.postValue(Result(Status.createSuccess(Source.REMOTE), task.id))
                    // The webhook is called only after success has been posted, with the id as a
                    // string, for example id 42 becomes "42". It is never triggered on error.
                    executeWebhook(applicationContext ,"task", task.id.toString())
                }
            }
        })
        return result
    }

    /**
     * Behaves like createFileConnect, but the caller supplies kind, freeText and the watermark
     * flag, and relatedRecordId may be null.
     */
    fun createTmpFileConnect(id: String, tmpId: String, title: String, relatedRecordId: Int?, kind: String?, module: String, freeText: String?, applyWaterMark: Boolean? = null): LiveData<Result<UploadResponse>> {
        val result = MutableLiveData<Result<UploadResponse>>()
        CreateFileUploadConnect(
                targetId = id,
                oldFileName = tmpId,
                fileName = title,
                relatedRecordId = relatedRecordId,
                kind = kind,
                module = module,
                freeText = freeText,
                applyWaterMark = applyWaterMark,
                applicationContext = applicationContext
        ).execute(getFileUploadCallback(result))
        return result
    }

    /**
     * Shared by all three upload requests. A null or empty list gives EmptyResultSetError. Only
     * the first record is read. A success field that is null or "success" counts as success, while
     * any other value, such as "error", yields GenericError. On success the first record's size,
     * tmpUploadId and cacheFileUuid are wrapped in an UploadResponse, and every error Result
     * carries null as its value.
     */
    fun getFileUploadCallback(data: MutableLiveData<Result<UploadResponse>>): BackendCallback<String, FileUploadResponse> {
        return object : BackendCallback<String, FileUploadResponse> {
            override fun onFailure(error: OnOfficeError) {
                data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), null))
            }

            override fun onResponse(list: List<Record<String, FileUploadResponse>>?) {
                if (list == null || list.isEmpty()) {
                    data.postValue(Result(Status.createError(EmptyResultSetError()), null))
                } else {
                    val element = list.first().elements
                    if (element.success != null && element.success != "success") {
                        data.postValue(Result(Status.createError(GenericError("not successful", "not successful")), null))
                    } else {
                        data.postValue(Result(Status.createSuccess(Source.REMOTE), UploadResponse(element.size, element.tmpUploadId, element.cacheFileUuid)))
                    }
                }
            }

        }
    }

    /**
     * postValue applies the nulls asynchronously on the main thread, so an observer sees the reset
     * only after the next main-loop pass. A reload started right after this call could post its
     * values in either order relative to these nulls.
     */
    override fun invalidate() {
        database.clearAllUsers()
        database.clearAllGroups()
        taskUrlCache.clear()
        defaultTaskResponsible.postValue(null)
        defaultTaskWorker.postValue(null)
        taskResponsibilityIsGroup.postValue(null)
    }

    /**
     * On a cache hit the callback runs synchronously with the stored id. Otherwise it runs later
     * from the backend callback. Example: the first call with "5" sends a request, receives id 12,
     * stores it and calls back with 12; a second call with "5" calls back with 12 and sends
     * nothing.
     */
    fun loadAddressUrl(addressId: String, callback: (Int?) -> Unit) {
        return addressUrlCache[addressId]?.let(callback) ?: ReadAddressUrl(
                addressId = addressId,
                applicationContext = applicationContext
        ).execute(object : BackendCallback<Int, WebURLResponse> {
            override fun onResponse(list: List<Record<Int, WebURLResponse>>?) {
                val id = list?.firstOrNull()?.id
                // A response without records stores null, which is not reused. A failure stores
                // nothing and calls back with null.
                addressUrlCache[addressId] = id
                callback(id)
            }

            override fun onFailure(error: OnOfficeError) {
                callback(null)
            }
        })
    }

    /**
     * Same caching and callback flow as loadAddressUrl, keyed by estate id in estateUrlCache.
     */
    fun loadEstateUrl(estateId: String, callback: (Int?) -> Unit) {
        return estateUrlCache[estateId]?.let(callback) ?: ReadEstateUrl(
                estateId = estateId,
                applicationContext = applicationContext
        ).execute(object : BackendCallback<Int, WebURLResponse> {
            override fun onResponse(list: List<Record<Int, WebURLResponse>>?) {
                val id = list?.firstOrNull()?.id
                estateUrlCache[estateId] = id
                callback(id)
            }

            override fun onFailure(error: OnOfficeError) {
                callback(null)
            }
        })
    }

    /**
     * Same caching and callback flow as loadAddressUrl, keyed by task id in taskUrlCache, the only
     * URL map that invalidate clears.
     */
    fun loadTaskUrl(taskId: String, callback: (Int?) -> Unit) {
        return taskUrlCache[taskId]?.let(callback) ?: ReadTaskUrl(
                taskId = taskId,
                applicationContext = applicationContext
        ).execute(object : BackendCallback<Int, WebURLResponse> {
            override fun onResponse(list: List<Record<Int, WebURLResponse>>?) {
                val id = list?.firstOrNull()?.id
                taskUrlCache[taskId] = id
                callback(id)
            }

            override fun onFailure(error: OnOfficeError) {
                callback(null)
            }
        })
    }

    /**
     * Builds three registry-key calls and sends them as one multi-action request. Each callback
     * posts only to its own LiveData, so one failing key leaves the other two results intact.
     */
    fun reloadTaskResponsibility() {
        val request = listOf(
                GetRegisteryKey(
                        applicationContext = applicationContext,
                        fullKey = "/user/settings/isDefaultTaskResponsibilityAGroup"
                ).getMultiBackendCall(object : BackendCallback<Int, RegistryKeyResponse> {

                    override fun onFailure(error: OnOfficeError) {
                        taskResponsibilityIsGroup.postValue(null)
                    }

                    // For example, "0.0" gives false and "1.0" gives true. A response with no
                    // record compares null to "0.0" and therefore also yields true.
                    override fun onResponse(list: List<Record<Int, RegistryKeyResponse>>?) {
                        // any value other than "0.0" counts as a group
                        taskResponsibilityIsGroup.postValue(list?.firstOrNull()?.elements?.registryvalue != "0.0")
                    }
                }),
                GetRegisteryKey(
                        applicationContext = applicationContext,
                        fullKey = "/user/settings/defaultTaskResponsibility"
                ).getMultiBackendCall(object : BackendCallback<Int, RegistryKeyResponse> {

                    override fun onFailure(error: OnOfficeError) {
                        defaultTaskResponsible.postValue(null)
                    }

                    override fun onResponse(list: List<Record<Int, RegistryKeyResponse>>?) {
                        defaultTaskResponsible.postValue(list?.firstOrNull()?.elements?.registryvalue)
                    }
                }),

                GetRegisteryKey(
                        applicationContext = applicationContext,
                        fullKey = "/user/settings/defaultTaskWorker"
                ).getMultiBackendCall(object : BackendCallback<Int, RegistryKeyResponse> {

                    override fun onFailure(error: OnOfficeError) {
                        defaultTaskWorker.postValue(null)
                    }

                    override fun onResponse(list: List<Record<Int, RegistryKeyResponse>>?) {
                        defaultTaskWorker.postValue(list?.firstOrNull()?.elements?.registryvalue)
                    }
                }))
        // Nothing is posted before this execute call, and all three fields update only once the
        // combined response or its failure arrives.
        MultiActionBackendRequest(request, applicationContext).execute()
    }
}
