/*
 * Collects a new task and creates it through a CreateTaskTask, with photos attached. The task
 * types are the configuration repository's action types, narrowed to the task kind and led by its
 * default type; loadActionTypes starts that configuration load. createTask puts photoList into the
 * task, and the success or error ends up in mCreateTaskCallback, which every call shares. The
 * default responsible person, editor and group flag come straight from the task repository.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.task.CreateTaskTask
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.model.ActionType
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.Task
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

/**
 * A new task: its values, attachments, the task types and the user's default responsible person
 * and editor.
 */
class NewTaskViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application.getOnOfficeApplication()
    private val configuration = app.configurationRepository
    private val taskRepository = app.taskRepository

    var task: Task = Task()

    /**
     * Only this class replaces the list: setPhotoList sets it, and a failed run replaces it with
     * the list the task reports.
     */
    var photoList: MutableList<LocalPhoto> = mutableListOf()
        private set

    val mCreateTaskCallback = MutableLiveData<Repository.Result<Boolean>>()

    /**
     * Lives as long as the view model, so the taskId from a finished run can be read in
     * onFinished.
     */
    private val createTaskTask = CreateTaskTask(application)

    /**
     * The types of the action kind "Aufgabe" (task), the default type first.
     */
    val actionTypes: LiveData<List<ActionType>> = configuration.actionTypes.map { types ->
        val taskKind = types[ACTION_TYPE_TASK]
        // Each permitted value of the task kind becomes an ActionType, and the default type is
        // moved to the front. For example, with default C the list starts with C. If there is no
        // task kind, the list is empty.
        taskKind?.permittedValues?.map { ActionType(it.id, it.label, it.databaseId) }
            .moveDefaultActionTypeToFirst(taskKind?.defaultType) ?: emptyList()
    }

    val defaultTaskResponsible: LiveData<String?> = taskRepository.defaultTaskResponsible
    val defaultTaskWorker: LiveData<String?> = taskRepository.defaultTaskWorker
    val taskResponsibilityIsGroup: LiveData<Boolean?> = taskRepository.taskResponsibilityIsGroup

    fun setPhotoList(list: List<LocalPhoto>) {
        photoList = list.toMutableList()
    }

    fun loadActionTypes() {
        // actionTypes receives the loaded types through the repository's LiveData.
        configuration.loadConfiguration(false)
    }

    /**
     * The task repository reloads its defaults, and the defaultTask LiveData above show them.
     */
    fun reloadTaskResponsibility() {
        taskRepository.reloadTaskResponsibility()
    }

    fun getEstate(id: Int): LiveData<Estate?> = app.estateRepository.getEstate(id)

    /**
     * The addresses once all of them are loaded.
     */
    fun getAddresses(ids: List<Int>): LiveData<List<Address>> {
        // Each time the contact load reports, the list is rebuilt from contactDetailMap in the
        // order of ids. Ids without a loaded value are skipped, so the list can be shorter than
        // ids.
        val result = MediatorLiveData<List<Address>>()
        result.addSource(app.generalRepository.loadContacts(ids)) {
            result.value = ids.mapNotNull { id -> app.generalRepository.contactDetailMap[id]?.value }
        }
        return result
    }

    fun createTask(): LiveData<Repository.Result<Boolean>> {
        // The task receives this list object itself, not a copy.
        task.photos = photoList
        createTaskTask.executeCreateTask(task, object : CreateTaskTask.Callback {
            override fun onFinished(result: List<LocalPhoto>?) {
                // Copies the id the run produced into the task; if the run produced no id, the
                // previous id is kept.
                task.taskId = createTaskTask.taskId ?: task.taskId
                mCreateTaskCallback.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
            }

            override fun onStarted(photo: LocalPhoto) {
            }

            override fun onError(error: OnOfficeError, result: List<LocalPhoto>?) {
                // The list the task reports replaces photoList, and the next createTask attaches
                // that list.
                result?.let { photoList = it.toMutableList() }
                mCreateTaskCallback.postValue(
                    Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), false)
                )
            }
        })
        return mCreateTaskCallback
    }

    private companion object {
        /**
         * Key of the task kind in the configuration's action type map.
         */
        const val ACTION_TYPE_TASK = "Aufgabe"
    }
}
