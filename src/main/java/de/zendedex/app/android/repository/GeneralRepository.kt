/*
 * Wraps the backend actions the app needs outside its feature screens: users and groups, contacts,
 * calendar resources, activity links, appointments, registry values and error logs. Most methods
 * build a SimpleRequest, which is one action on one resource type, or a dedicated request class.
 * They start it and return a fresh MutableLiveData that the request's callback later fills with a
 * Result. A few methods take a plain Kotlin callback instead. Shared state lives in the fields:
 * users and groupList are filled through refreshUserList, contactDetailMap holds one LiveData per
 * contact id, and actionKinds is set only once loadActionKinds has answered. Several callbacks
 * receive the repository itself along with their LiveData.
 */
package de.zendedex.app.android.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.android.tools.isDeviceLanguageGerman
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.ACTION_CREATE
import de.zendedex.app.base.backend.ACTION_DO
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.ACTION_MODIFY
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetRegisteryKey
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.SendAppointmentConfirmation
import de.zendedex.app.base.backend.models.AddressDetail
import de.zendedex.app.base.backend.models.AppointmentResponse
import de.zendedex.app.base.backend.models.EditAppointmentResponse
import de.zendedex.app.base.backend.models.GetCalendarResourcesResponse
import de.zendedex.app.base.backend.models.GroupUser
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.RegistryKeyResponse
import de.zendedex.app.base.backend.models.SendErrorLogResponse
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.parameters.CreateAddressParameter
import de.zendedex.app.base.backend.models.parameters.GetGroupsParameter
import de.zendedex.app.base.backend.models.parameters.CreateAppointmentParameter
import de.zendedex.app.base.backend.models.parameters.Location
import de.zendedex.app.base.backend.models.parameters.ReminderNotice
import de.zendedex.app.base.backend.models.parameters.ReminderType
import de.zendedex.app.base.backend.models.parameters.SearchAddressByIdParameter
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.CalendarResource
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.User
import de.zendedex.app.base.repository.OnOfficeRepository
import org.joda.time.DateTime
import org.joda.time.Duration
import java.util.Locale

/**
 * Users and groups, contacts, calendar resources and appointments, and small app-wide values.
 */
class GeneralRepository(context: Context) : OnOfficeRepository() {

    /**
     * The application context is kept instead of the given one, so a repository that outlives an
     * activity does not hold that activity. Every request and preference read below uses it.
     */
    val applicationContext: Context = context.applicationContext

    val database: OnOfficeDatabase = OnOfficeDatabase.getInstance(applicationContext)

    /**
     * Contact LiveData keyed by contact id. getContact adds an entry on the first request for an
     * id, so later observers of the same id share that LiveData instead of starting another load.
     */
    val contactDetailMap = HashMap<Int, MutableLiveData<Address>>()

    /**
     * Users of the current user's group (all users when the group is unknown).
     */
    val groupUserList = MutableLiveData<List<User>>()

    /**
     * Groups from the last refreshUserList call. A failed group request does not post anything, so
     * the previous list stays.
     */
    val groupList = MutableLiveData<List<Group>>()

    /**
     * All users of the customer, as last loaded.
     */
    val users = MutableLiveData<List<User>>()

    val currentUser = MutableLiveData<User?>()

    /**
     * Kinds of agents-log entries (e.g. "Termin"), null until loaded.
     */
    var actionKinds: List<ActionKind>? = null
        /**
         * Assigned only from the loadActionKinds callback, so callers must wait for that LiveData
         * before reading it.
         */
        private set

    /**
     * Read from the shared preferences on every access. When no policy URL has been stored, the
     * built-in agreement URL is returned, so the value is never actually null.
     */
    val privacyPolicyURL: String?
        get() = applicationContext.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
            .getString(Constants.SHARED_PREF_PRIVACY_POLICY, null) ?: Constants.URL_PRIVACY_AGREEMENT

    /**
     * The key is required and the label is optional, because loadActionKinds drops entries that
     * have no key.
     */
    class ActionKind(val key: String, val label: String?)

    /**
     * Raw group fields as the backend sends them. Any of them may be missing, so loadGroups
     * supplies defaults.
     */
    private class GroupElements(val id: Int?, val name: String?, val userIds: List<Int>?)

    private class ActionKindElements(val key: String?, val label: String?)

    private class LoginLinkElements(val url: String?)

    /**
     * Loads groups first, so the users can be narrowed to the current user's group.
     */
    fun refreshUserList() {
        /**
         * The lambda runs on success and on failure alike, so users are always loaded after the
         * group answer has arrived. A null result from a failed group load is not posted and keeps
         * the previous groupList.
         */
        loadGroups(onlyOfficeGroups = true, noRegionGroups = false) { groups ->
            groups?.let { groupList.postValue(it) }
            loadUsers()
        }
    }

    /**
     * Groups of the customer: only office groups, or all but region groups, or all.
     */
    fun loadGroups(onlyOfficeGroups: Boolean, noRegionGroups: Boolean, callback: (List<Group>?) -> Unit) {
        // Groups are read with integer record ids. The two flags go to the backend unchanged
        // inside GetGroupsParameter.
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, GroupElements::class.java,
            ACTION_READ, "groups", GetGroupsParameter(onlyOfficeGroups, noRegionGroups)
        ).execute(object : BackendCallback<Int, GroupElements> {
            override fun onResponse(list: List<Record<Int, GroupElements>>?) {
                // A successful answer without records gives an empty list, while a failure gives
                // null, so callers can tell the two apart. Missing names become empty strings and
                // missing user id lists become empty lists.
                callback(list?.map {
                    Group(it.id, it.elements.name ?: "", it.elements.userIds ?: emptyList())
                } ?: emptyList())
            }

            override fun onFailure(error: OnOfficeError) {
                callback(null)
            }
        })
    }

    fun loadUsers() {
        // Created before the request so that the same object receives both the success path and
        // the failure path.
        val usersCallback = LoadUsersCallback(this)
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, GroupUser::class.java,
            ACTION_READ, "users", ValuesParameter("listlimit" to Constants.MAX_GET_USERS_LIMIT)
        ).execute(object : BackendCallback<Int, GroupUser> {
            override fun onResponse(list: List<Record<Int, GroupUser>>?) {
                // A null answer posts an empty list and clears the previous users. The fifth User
                // argument is always passed as null here.
                users.postValue(list.orEmpty().map {
                    User(it.elements.id, it.elements.username, it.elements.firstname, it.elements.lastname, null,
                        it.elements.email, it.elements.meetingUrl)
                })
                // postValue delivers to observers later on the main thread, so this callback
                // cannot rely on observers of users having seen the new list yet.
                usersCallback.onResponse(list)
            }

            override fun onFailure(error: OnOfficeError) {
                usersCallback.onFailure(error)
            }
        })
    }

    fun addContact(parameter: CreateAddressParameter): LiveData<Result<Int>> {
        val data = MutableLiveData<Result<Int>>()
        // The create action sends no resource id. SaveAddressCallback turns the StringResponse
        // records into the Int result.
        SimpleRequest(applicationContext, Int::class.javaObjectType, StringResponse::class.java, ACTION_CREATE, "address", parameter)
            .execute(SaveAddressCallback(data))
        return data
    }

    /**
     * The web address of a created activity; the value is the URL.
     */
    fun loadActivityUrl(taskId: Int?): LiveData<Result<*>> {
        val data = MutableLiveData<Result<*>>()
        // ValuesParameter drops null values, so a null taskId sends the request without a
        // recordId.
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, LoginLinkElements::class.java,
            ACTION_GET, "loginlinkAppContext",
            ValuesParameter("module" to "agentslog", "view" to "detail", "recordId" to taskId)
        ).execute(object : BackendCallback<Int, LoginLinkElements> {
            override fun onResponse(list: List<Record<Int, LoginLinkElements>>?) {
                // Only the first record's URL counts. A missing or empty URL is reported as an
                // empty-result error rather than as a success without a value.
                val url = list?.firstOrNull()?.elements?.url
                if (url.isNullOrEmpty()) data.postValue(Result(Status.createError(EmptyResultSetError()), null))
                else data.postValue(Result(Status.createSuccess(Source.REMOTE), url))
            }

            override fun onFailure(error: OnOfficeError) {
                data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), null))
            }
        })
        return data
    }

    fun sendAppointmentConfirmation(id: Int): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        SendAppointmentConfirmation(applicationContext, id).execute(DefaultCallback<Int, StringResponse>(data))
        return data
    }

    /**
     * The cached contact; loaded from the backend when not known yet.
     */
    fun getContact(id: Int): LiveData<Address?> {
        // Checked before putOrCreate so that a load is started only for an id that was not in the
        // map yet. For example, calling getContact(7) twice in a row starts one request and hands
        // out the same LiveData both times.
        val known = contactDetailMap.containsKey(id)
        // The map holds MutableLiveData<Address>. The cast only widens it to a nullable Address
        // for callers, and it is unchecked at runtime because of type erasure.
        @Suppress("UNCHECKED_CAST")
        val data = putOrCreate(contactDetailMap, id) as LiveData<Address?>
        if (!known) loadContacts(listOf(id))
        return data
    }

    @Suppress("UNCHECKED_CAST")
    fun loadContacts(ids: List<Int>): LiveData<Result<Boolean?>> {
        val data = MutableLiveData<Result<Boolean?>?>()
        // An empty id list is answered with success at once and no request is made.
        if (ids.isEmpty()) {
            data.postValue(Result(Status.createSuccess(Source.REMOTE), true))
            return data as LiveData<Result<Boolean?>>
        }
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, AddressDetail::class.java,
            ACTION_READ, "address", SearchAddressByIdParameter(ids)
        ).execute(ContactsLoadCallback(data, this))
        return data as LiveData<Result<Boolean?>>
    }

    /**
     * The get action on calendarResources takes no parameters, so the default empty
     * ValuesParameter is sent.
     */
    fun loadResources(): LiveData<Result<List<CalendarResource>>> {
        val data = MutableLiveData<Result<List<CalendarResource>>>()
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, GetCalendarResourcesResponse::class.java,
            ACTION_GET, "calendarResources"
        ).execute(LoadResourcesCallback(data))
        return data
    }

    fun loadActionKinds(): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, ActionKindElements::class.java,
            ACTION_GET, "actionKinds"
        ).execute(DefaultCallback<Int, ActionKindElements>(data) { list ->
            actionKinds = list?.mapNotNull { record ->
                record.elements.key?.let { ActionKind(it, record.elements.label) }
            }
        })
        return data
    }

    /**
     * Minimum app version code named in the registry; null when none is set.
     */
    fun loadMinimumAppVersion(callback: (Long?) -> Unit) {
        GetRegisteryKey(applicationContext, "/app/android/minimumVersionCode")
            .execute(object : BackendCallback<Int, RegistryKeyResponse> {
                override fun onResponse(list: List<Record<Int, RegistryKeyResponse>>?) {
                    // The registry value is converted with toString and parsed as a Long. "42"
                    // gives 42, while "4.2", a missing record or a failed request all give null.
                    callback(list?.firstOrNull()?.elements?.registryvalue?.toString()?.toLongOrNull())
                }

                override fun onFailure(error: OnOfficeError) {
                    callback(null)
                }
            })
    }

    fun sendErrorLog(log: String): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        // The whole log goes out as one "log" value with the do action.
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, SendErrorLogResponse::class.java,
            ACTION_DO, "senderrorlog", ValuesParameter("log" to log)
        ).execute(SendEmailLogCallback(data))
        return data
    }

    fun saveAppointment(
        subject: String,
        from: DateTime,
        to: DateTime,
        type: String,
        wholeDay: Boolean,
        notes: String,
        private: Boolean,
        addressIds: List<Int>?,
        estateId: Int?,
        participants: List<Int>?,
        groupIds: List<Int>?,
        location: Location?,
        reminderTypes: List<ReminderType>?,
        reminderNotice: ReminderNotice?,
        calendarResourceIds: Array<String>?,
        travelTimePre: Duration,
        travelTimePost: Duration,
        sendConfirmation: Boolean,
        status: String?
    ): MutableLiveData<Result<Pair<Int, AppointmentResponse>>> {
        // sendConfirmation is not part of the request. It is handed only to
        // SaveAppointmentCallback, together with the repository.
        val data = MutableLiveData<Result<Pair<Int, AppointmentResponse>>>()
        val parameter = appointmentParameter(
            subject, from, to, type, wholeDay, notes, private, addressIds, estateId, participants, groupIds,
            location, reminderTypes, reminderNotice, calendarResourceIds, travelTimePre, travelTimePost, status
        )
        SimpleRequest(applicationContext, Int::class.javaObjectType, AppointmentResponse::class.java, ACTION_CREATE, "calendar", parameter)
            .execute(SaveAppointmentCallback(data, this, sendConfirmation))
        return data
    }

    fun editAppointment(
        appointmentId: Int,
        subject: String,
        from: DateTime,
        to: DateTime,
        type: String,
        wholeDay: Boolean,
        notes: String,
        private: Boolean,
        addressIds: List<Int>?,
        estateId: Int?,
        participants: List<Int>?,
        groupIds: List<Int>?,
        location: Location?,
        reminderTypes: List<ReminderType>?,
        reminderNotice: ReminderNotice?,
        calendarResourceIds: Array<String>?,
        travelTimePre: Duration,
        travelTimePost: Duration,
        status: String?
    ): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        val parameter = appointmentParameter(
            subject, from, to, type, wholeDay, notes, private, addressIds, estateId, participants, groupIds,
            location, reminderTypes, reminderNotice, calendarResourceIds, travelTimePre, travelTimePost, status
        )
        // Editing sends the same parameters with the modify action and uses the appointment id as
        // the resource id, which the create call leaves empty.
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, EditAppointmentResponse::class.java,
            ACTION_MODIFY, "calendar", parameter, appointmentId.toString()
        ).execute(SaveEditedAppointmentCallback(data, this, appointmentId))
        return data
    }

    /**
     * Shared by saveAppointment and editAppointment so both send identical fields. The arguments
     * are passed by position, so their order must match CreateAppointmentParameter's constructor.
     */
    private fun appointmentParameter(
        subject: String, from: DateTime, to: DateTime, type: String, wholeDay: Boolean, notes: String,
        private: Boolean, addressIds: List<Int>?, estateId: Int?, participants: List<Int>?, groupIds: List<Int>?,
        location: Location?, reminderTypes: List<ReminderType>?, reminderNotice: ReminderNotice?,
        calendarResourceIds: Array<String>?, travelTimePre: Duration, travelTimePost: Duration, status: String?
    ) = CreateAppointmentParameter(
        subject, from, to, type, wholeDay, notes, private, addressIds, estateId, participants, groupIds,
        location, reminderTypes, reminderNotice, calendarResourceIds, travelTimePre, travelTimePost, status
    )

    companion object {
        /**
         * Where the call agent can be downloaded, in the device's language.
         */
        val callAgentURL: String
            get() = when {
                // German is detected through the shared helper first, Italian by the default
                // locale's language code, and every other language gets the English link. The
                // value is read on each access, so a locale change takes effect immediately.
                isDeviceLanguageGerman() -> Constants.URL_DOWNLOAD_CALL_AGENT
                Locale.getDefault().language == Constants.ITALIAN_SHORT -> Constants.URL_DOWNLOAD_CALL_AGENT_IT
                else -> Constants.URL_DOWNLOAD_CALL_AGENT_EN
            }
    }
}
