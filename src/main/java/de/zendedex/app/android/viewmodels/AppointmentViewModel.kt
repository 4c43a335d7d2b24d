package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.SimpleRequest
import de.zendedex.app.android.repository.ValuesParameter
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.ACTION_CREATE
import de.zendedex.app.base.backend.ACTION_DELETE
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.ACTION_MODIFY
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.CheckRecordUserRights
import de.zendedex.app.base.backend.CheckUserRecordModules
import de.zendedex.app.base.backend.CheckUserRecordTypes
import de.zendedex.app.base.backend.DeleteAppointmentAddress
import de.zendedex.app.base.backend.ListAppointments
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_CALENDAR
import de.zendedex.app.base.backend.RESOURCE_TYPE_CHECKED_IN
import de.zendedex.app.base.backend.RESOURCE_TYPE_CHECK_IN
import de.zendedex.app.base.backend.RESOURCE_TYPE_IDS_FROM_RELATION
import de.zendedex.app.base.backend.models.EditAppointmentResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.RelationIdsResponse
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.parameters.CheckInParameter
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.CalendarResource
import de.zendedex.app.base.model.CheckedInState
import de.zendedex.app.base.model.ConfirmationStatus
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.tools.SharedPref
import org.joda.time.DateTime

/**
 * One appointment with its addresses and estates, the signed-in user's rights on it and the
 * check-in state.
 */
class AppointmentViewModel(application: Application) : SimpleViewModel<Int, Appointment>(application) {

    private val app = application.getOnOfficeApplication()
    private val repository = object : OnOfficeRepository() {}

    private val appointment = MutableLiveData<Appointment?>()
    override val data: LiveData<Appointment?> = appointment

    val checkedInState = MutableLiveData<CheckedInState?>()
    var checkedInAppointmentTitle: String? = null
        private set
    private var checkedInAppointmentId: Int? = null

    val canEdit = MutableLiveData<Boolean>()
    val canDelete = MutableLiveData<Boolean>()

    val actionTypeAppointment: LiveData<List<KeyValue>?> = app.configurationRepository.actionTypes.map { types ->
        types["Termin"]?.permittedValues?.map { KeyValue(it.id, it.label) }
    }

    val resources = MutableLiveData<List<CalendarResource>>()

    private class OpenTracking(@com.google.gson.annotations.SerializedName("appointmentid") val appointmentId: Int?)

    private fun <T> success(data: T?) = Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), data)

    private fun <T> failure(error: OnOfficeError) =
        Repository.Result<T>(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null)

    /**
     * Loads the appointment, then its addresses and estates.
     */
    override fun load(): LiveData<Repository.Result<*>> {
        val result = MutableLiveData<Repository.Result<*>>()
        val id = id ?: return result.also { it.value = Repository.Result(Repository.Status.createError("no-id", "no appointment"), null) }
        app.configurationRepository.loadActionTypes()
        ListAppointments(id = id, context = getApplication())
            .execute(ListAppointments.AppointmentBackendCallback(object : BackendCallback<Int, Appointment> {
                override fun onResponse(records: List<Record<Int, Appointment>>?) {
                    val loaded = records?.firstOrNull { it.id == id }?.elements ?: records?.firstOrNull()?.elements
                    if (loaded == null) {
                        result.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.EmptyResultSetError()), null))
                        return
                    }
                    // Answers arrive on a network thread; LiveData is observed on the main thread.
                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                        loadLinkedRecords(loaded) {
                            appointment.postValue(loaded)
                            result.postValue(success(loaded))
                        }
                    }
                }

                override fun onFailure(error: OnOfficeError) {
                    result.postValue(failure<Appointment>(error))
                }
            }))
        return result
    }

    private fun loadLinkedRecords(loaded: Appointment, onDone: () -> Unit) {
        val addressIds = loaded.addressIds.orEmpty()
        val estateIds = loaded.objectIds.orEmpty()
        var pending = 2
        fun finished() {
            if (--pending == 0) onDone()
        }
        app.generalRepository.loadContacts(addressIds).observeForever(object : androidx.lifecycle.Observer<Repository.Result<Boolean?>> {
            override fun onChanged(value: Repository.Result<Boolean?>) {
                loaded.addresses = addressIds.mapNotNull { app.generalRepository.contactDetailMap[it]?.value }
                finished()
            }
        })
        app.estateRepository.loadEstates(estateIds).observeForever(object : androidx.lifecycle.Observer<Repository.Result<*>> {
            override fun onChanged(value: Repository.Result<*>) {
                loaded.objects = estateIds.mapNotNull { app.estateRepository.estateDetailMap[it]?.value }
                finished()
            }
        })
    }

    fun setAppointmentAddresses(addresses: List<Address>) {
        addresses.forEach { repository.putOrCreate(app.generalRepository.contactDetailMap, it.id, it) }
    }

    fun deleteAppointment(id: Int): LiveData<Repository.Result<*>?> {
        val result = MutableLiveData<Repository.Result<*>?>()
        SimpleRequest(getApplication(), Int::class.javaObjectType, StringResponse::class.java, ACTION_DELETE, RESOURCE_TYPE_CALENDAR, resourceId = id.toString())
            .execute(object : BackendCallback<Int, StringResponse> {
                override fun onResponse(records: List<Record<Int, StringResponse>>?) {
                    app.dashboardRepository.setReload(true)
                    result.postValue(success(true))
                }

                override fun onFailure(error: OnOfficeError) {
                    result.postValue(failure<Boolean>(error))
                }
            })
        return result
    }

    /**
     * Removes one address from the appointment; the others stay linked.
     */
    fun deleteAddress(addressId: Int): LiveData<Repository.Result<*>> {
        val result = MutableLiveData<Repository.Result<*>>()
        val current = appointment.value
        val remaining = current?.addressIds.orEmpty().filter { it != addressId }
        DeleteAppointmentAddress((current?.id ?: id ?: 0).toString(), remaining, getApplication())
            .execute(object : BackendCallback<Int, EditAppointmentResponse> {
                override fun onResponse(records: List<Record<Int, EditAppointmentResponse>>?) {
                    result.postValue(success(true))
                }

                override fun onFailure(error: OnOfficeError) {
                    result.postValue(failure<Boolean>(error))
                }
            })
        return result
    }

    /**
     * Sets whether an address of the appointment confirmed it.
     */
    fun setParticipantStatus(appointmentId: Int, userId: Int, status: ConfirmationStatus): LiveData<*> {
        val result = MutableLiveData<Repository.Result<*>>()
        SimpleRequest(
            getApplication(), Int::class.javaObjectType, EditAppointmentResponse::class.java, ACTION_MODIFY, RESOURCE_TYPE_CALENDAR,
            ValuesParameter("addressConfirmationStatus" to listOf(mapOf("id" to userId, "confirmationStatus" to status.id))),
            appointmentId.toString()
        ).execute(object : BackendCallback<Int, EditAppointmentResponse> {
            override fun onResponse(records: List<Record<Int, EditAppointmentResponse>>?) {
                result.postValue(success(true))
            }

            override fun onFailure(error: OnOfficeError) {
                result.postValue(failure<Boolean>(error))
            }
        })
        return result
    }

    fun sendAppointmentConfirmation(id: Int): LiveData<Repository.Result<*>> {
        @Suppress("UNCHECKED_CAST")
        return app.generalRepository.sendAppointmentConfirmation(id) as LiveData<Repository.Result<*>>
    }

    /**
     * Checks in at this appointment, or out when already checked in here.
     */
    fun toggleCheckIn(activity: BaseActivity<*>): LiveData<Repository.Result<*>?> {
        val result = MutableLiveData<Repository.Result<*>?>()
        val id = id ?: return result
        val checkOut = checkedInState.value == CheckedInState.CHECKED_IN
        SimpleRequest(
            activity.applicationContext, Int::class.javaObjectType, StringResponse::class.java,
            if (checkOut) ACTION_MODIFY else ACTION_CREATE, RESOURCE_TYPE_CHECK_IN, CheckInParameter(id, DateTime.now())
        ).execute(object : BackendCallback<Int, StringResponse> {
            override fun onResponse(records: List<Record<Int, StringResponse>>?) {
                checkedInState.postValue(if (checkOut) CheckedInState.CHECKED_IN_ON_OTHER_APPOINTMENT else CheckedInState.CHECKED_IN)
                checkedInAppointmentId = if (checkOut) null else id
                if (checkOut) checkedInAppointmentTitle = null
                app.dashboardRepository.setReload(true)
                result.postValue(success(true))
                loadCheckedInState()
            }

            override fun onFailure(error: OnOfficeError) {
                result.postValue(failure<Boolean>(error))
            }
        })
        return result
    }

    fun loadCheckedInState() {
        SimpleRequest(getApplication(), Int::class.javaObjectType, OpenTracking::class.java, ACTION_READ, RESOURCE_TYPE_CHECKED_IN, EmptyParameter())
            .execute(object : BackendCallback<Int, OpenTracking> {
                override fun onResponse(records: List<Record<Int, OpenTracking>>?) {
                    val open = records?.firstOrNull()?.let { it.elements.appointmentId ?: it.id }
                    checkedInAppointmentId = open
                    if (open == null) checkedInAppointmentTitle = null
                    // The enum has no state for "checked in nowhere"; it counts as not checked in
                    // here, like a check-in on another appointment.
                    checkedInState.postValue(if (open != null && open == id) CheckedInState.CHECKED_IN else CheckedInState.CHECKED_IN_ON_OTHER_APPOINTMENT)
                }

                override fun onFailure(error: OnOfficeError) {
                    checkedInState.postValue(CheckedInState.UNKNOWN)
                }
            })
    }

    /**
     * The title of the appointment the user is checked in at, to name it when checking out there.
     */
    fun loadCurrentlyCheckedInAppointmentTitle() {
        val openId = checkedInAppointmentId ?: return
        ListAppointments(id = openId, context = getApplication())
            .execute(ListAppointments.AppointmentBackendCallback(object : BackendCallback<Int, Appointment> {
                override fun onResponse(records: List<Record<Int, Appointment>>?) {
                    checkedInAppointmentTitle = records?.firstOrNull()?.elements?.description
                }

                override fun onFailure(error: OnOfficeError) {
                }
            }))
    }

    private fun checkRight(type: CheckUserRecordTypes, target: MutableLiveData<Boolean>) {
        val id = id ?: return
        CheckRecordUserRights(getApplication(), type, CheckUserRecordModules.CALENDAR, SharedPref.getUserId(getApplication()), listOf(id.toString()))
            .execute(object : BackendCallback<Int, Array<String>> {
                override fun onResponse(records: List<Record<Int, Array<String>>>?) {
                    target.postValue(records.orEmpty().any { it.elements.contains(id.toString()) })
                }

                override fun onFailure(error: OnOfficeError) {
                    target.postValue(false)
                }
            })
    }

    fun checkUserCanEdit() = checkRight(CheckUserRecordTypes.EDIT, canEdit)

    fun checkUserCanDelete() = checkRight(CheckUserRecordTypes.DELETE, canDelete)

    fun loadCalendarResources() {
        app.generalRepository.loadResources().observeForever { it.data?.let { list -> resources.postValue(list) } }
    }

    fun getEmailForUserId(userId: Int?): LiveData<String?> {
        val result = MutableLiveData<String?>()
        if (userId == null) {
            result.value = null
            return result
        }
        val known = app.generalRepository.users.value?.firstOrNull { it.id == userId }
        if (known != null) {
            result.value = known.email?.takeIf { it.isNotEmpty() }
            return result
        }
        app.generalRepository.users.observeForever(object : androidx.lifecycle.Observer<List<de.zendedex.app.base.model.User>> {
            override fun onChanged(value: List<de.zendedex.app.base.model.User>) {
                app.generalRepository.users.removeObserver(this)
                result.postValue(value.firstOrNull { it.id == userId }?.email?.takeIf { it.isNotEmpty() })
            }
        })
        app.generalRepository.loadUsers()
        return result
    }

    /**
     * The messenger id of a user, through the user-is-messenger-user relation.
     */
    fun getMessengerIdForUserId(userId: Int?): LiveData<Int?> {
        val result = MutableLiveData<Int?>()
        if (userId == null) {
            result.value = null
            return result
        }
        SimpleRequest(
            getApplication(), Int::class.javaObjectType, RelationIdsResponse::class.java, ACTION_GET, RESOURCE_TYPE_IDS_FROM_RELATION,
            ValuesParameter("relationtype" to RELATION_TYPE_MESSENGER_ID, "parentids" to listOf(userId))
        ).execute(object : BackendCallback<Int, RelationIdsResponse> {
            override fun onResponse(records: List<Record<Int, RelationIdsResponse>>?) {
                result.postValue(records?.firstOrNull()?.elements?.idMapping?.get(userId.toString())?.firstOrNull())
            }

            override fun onFailure(error: OnOfficeError) {
                result.postValue(null)
            }
        })
        return result
    }
}

private const val RELATION_TYPE_MESSENGER_ID = "urn:onoffice-de-ns:smart:2.5:relationTypes:user:messengerUser:is"
