/*
 * Collects the inputs of a new activity and hands them to a CreateTaskTask, which creates the
 * activity and uploads its photos. The screen fills in the kind, type, addresses, estate, note and
 * photoList. createActivity takes a copy of the photos and reports the outcome through
 * mCreateTaskCallback, which is the same LiveData on every call. Address, estate and action type
 * lookups go to the application's repositories.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.ConfigurationRepository
import de.zendedex.app.android.task.CreateTaskTask
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.database.model.ActionType
import de.zendedex.app.base.database.model.PermittedValue
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

/**
 * A new activity (agents-log entry): its kind and type, the addresses and estate it is about, a
 * note and attachments.
 */
class NewActivityViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application.getOnOfficeApplication()
    val repository: ConfigurationRepository = app.configurationRepository

    /**
     * After an error it is replaced by the photo list the task reports, and the next attempt sends
     * that list.
     */
    var photoList: MutableList<LocalPhoto> = mutableListOf()
    val actionkind = MutableLiveData<ActionType?>()
    val actiontype = MutableLiveData<PermittedValue?>()
    var addresses: List<Address>? = null
    var estate: Estate? = null
    private var note: String? = null

    /**
     * Shared by all attempts: a success posts true, and an error posts false with the backend
     * error wrapped.
     */
    val mCreateTaskCallback = MutableLiveData<Repository.Result<Boolean?>>()

    /**
     * Kept between attempts, so a retry continues after the steps that already succeeded.
     */
    val createTaskTask = CreateTaskTask(application)

    fun setNote(value: String?) {
        note = value
    }

    /**
     * The contact LiveData is cast to Address; generic erasure means the cast is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAddress(id: Int): LiveData<Address> = app.generalRepository.getContact(id) as LiveData<Address>

    fun getEstate(id: Int): LiveData<Estate?> = app.estateRepository.getEstate(id)

    /**
     * Starts the load and returns the repository's actionTypes at once; the types arrive there
     * once they are loaded.
     */
    fun loadActionTypes(): LiveData<*> {
        repository.loadActionTypes()
        return repository.actionTypes
    }

    fun createActivity(): LiveData<Repository.Result<Boolean?>> {
        // A separate list, so replacing or editing photoList during the run does not change this
        // attempt.
        val photos = LocalPhotoList().apply { addAll(photoList) }
        // A missing kind and a missing note are sent as empty strings; the type, address ids and
        // estate id may be null.
        createTaskTask.executeCreateActivity(
            actionkind.value?.id ?: "",
            actiontype.value?.id,
            addresses?.map { it.id },
            estate?.id,
            note ?: "",
            photos,
            object : CreateTaskTask.Callback {
                override fun onFinished(result: List<LocalPhoto>?) {
                    mCreateTaskCallback.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
                }

                // Progress per photo is ignored; only the end result is reported.
                override fun onStarted(photo: LocalPhoto) {
                }

                override fun onError(error: OnOfficeError, result: List<LocalPhoto>?) {
                    result?.let { photoList = it.toMutableList() }
                    mCreateTaskCallback.postValue(
                        Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), false)
                    )
                }
            }
        )
        return mCreateTaskCallback
    }
}
