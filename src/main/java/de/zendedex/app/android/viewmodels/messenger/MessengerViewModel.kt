/*
 * Keeps the messenger contacts and rooms in the database and refreshes them from the backend
 * through callback-based SimpleRequests. load() first resolves and stores the user's own messenger
 * id. It then fetches contacts and rooms one after the other and merges both into MessengerUser
 * rows. It writes them with synchronizeUsers on the IO dispatcher before reporting success.
 * Profile pictures are fetched on their own by loadProfilePictures and written as files. A stored
 * user's picture value is carried into the new rows, so a refresh does not drop it.
 */
package de.zendedex.app.android.viewmodels.messenger

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.android.repository.SimpleRequest
import de.zendedex.app.android.repository.ValuesParameter
import de.zendedex.app.android.tools.storeImage
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_IDS_FROM_RELATION
import de.zendedex.app.base.backend.RESOURCE_TYPE_MESSENGER_ROOM_LIST
import de.zendedex.app.base.backend.RESOURCE_TYPE_MESSENGER_USER_LIST
import de.zendedex.app.base.backend.RESOURCE_TYPE_USER_PHOTO
import de.zendedex.app.base.backend.models.ReadMessengerUserListResponse
import de.zendedex.app.base.backend.models.ReadUserPhotoResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.RelationIdsResponse
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.backend.models.parameters.ReadAllUserPhotoParameter
import de.zendedex.app.base.database.model.messenger.MessengerUser
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.SharedPref
import de.zendedex.app.base.tools.convertBase64toBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The messenger contacts and rooms, kept in the database and refreshed from the backend.
 */
class MessengerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both lists are DAO LiveData created once; users is also the cache that hasData, isRoom and
     * the merge in loadLists read.
     */
    private val dao = OnOfficeDatabase.getInstance(application).messengerDao()
    private val users: LiveData<List<MessengerUser>> = dao.getAllUsers()
    private val activeUsers: LiveData<List<MessengerUser>> = dao.getAllActiveUsers()

    /**
     * The stored contacts and rooms; an empty table is not reported, so the first list an observer
     * gets (the one the profile pictures are loaded for) holds users.
     */
    fun getUsers(): LiveData<List<MessengerUser>> = MediatorLiveData<List<MessengerUser>>().apply {
        // Each call returns a new mediator, which only follows users while it is observed.
        addSource(users) { if (it.isNotEmpty()) value = it }
    }

    /**
     * Contacts to list: all, or without the offline ones when that setting is off.
     */
    fun getActiveUsers(): LiveData<List<MessengerUser>> {
        // The setting is read at each call, so a change only affects lists requested afterwards;
        // the default true shows everyone.
        val showOffline = getApplication<Application>().getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
            .getBoolean(Constants.SHARED_PREF_SHOW_OFFLINE_USER_IN_MESSENGER, true)
        return if (showOffline) users else activeUsers
    }

    fun hasData(): Boolean = !users.value.isNullOrEmpty()

    /**
     * False when the id is unknown or users has no value yet.
     */
    fun isRoom(id: String): Boolean = users.value?.firstOrNull { it.id == id }?.isRoom ?: false

    /**
     * Loads the contacts, then the rooms, and stores both.
     */
    fun load(manual: Boolean): LiveData<Repository.Result<*>> {
        val result = MutableLiveData<Repository.Result<*>>()
        // The lists are loaded whether or not the own-id request succeeds.
        loadOwnId { loadLists(result) }
        return result
    }

    /**
     * Stores the signed-in user's own messenger id (user-is-messenger-user relation), by which the
     * chat tells sent from received messages.
     */
    private fun loadOwnId(then: () -> Unit) {
        val context = getApplication<Application>()
        val userId = SharedPref.getUserId(context)
        SimpleRequest(
            context, Int::class.javaObjectType, RelationIdsResponse::class.java, ACTION_GET, RESOURCE_TYPE_IDS_FROM_RELATION,
            ValuesParameter("relationtype" to RELATION_TYPE_MESSENGER_USER, "parentids" to listOf(userId))
        ).execute(object : BackendCallback<Int, RelationIdsResponse> {
            override fun onResponse(records: List<Record<Int, RelationIdsResponse>>?) {
                // Takes the first id related to this user; with no mapping nothing is written and
                // any id stored earlier stays.
                records?.firstOrNull()?.elements?.idMapping?.get(userId.toString())?.firstOrNull()?.let {
                    context.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE).edit()
                        .putString(Constants.SHARED_PREF_OWN_MESSENGER_USER_ID, it.toString()).apply()
                }
                then()
            }

            // A failed lookup still continues with the lists.
            override fun onFailure(error: OnOfficeError) = then()
        })
    }

    private fun loadLists(result: MutableLiveData<Repository.Result<*>>) {
        // Rooms are requested only after the contacts succeed; either error ends the load with a
        // failure result and nothing is stored.
        loadList(RESOURCE_TYPE_MESSENGER_USER_LIST) { contacts, contactError ->
            if (contactError != null) {
                result.postValue(failure(contactError))
                return@loadList
            }
            loadList(RESOURCE_TYPE_MESSENGER_ROOM_LIST) { rooms, roomError ->
                if (roomError != null) {
                    result.postValue(failure(roomError))
                    return@loadList
                }
                // users.value is null until users has emitted, and then no pictures are carried
                // over.
                val known = users.value.orEmpty().associateBy { it.id }
                val now = DateTime.now()
                // Contacts come first, then rooms; an entry without uid is skipped.
                val all = (contacts.orEmpty() + rooms.orEmpty()).mapNotNull { entry ->
                    val id = entry.uid ?: return@mapNotNull null
                    MessengerUser(
                        id = id,
                        name = entry.name ?: "",
                        online = entry.online,
                        confirmed = entry.confirmed,
                        lastMessage = entry.lastMessage,
                        lastInteraction = entry.lastInteraction?.let { parseDate(it) },
                        profilePicture = known[id]?.profilePicture,
                        isRoom = entry.isRoom,
                        unread = entry.unread,
                        synctime = now
                    )
                }
                // A standalone scope on the IO dispatcher, not tied to this view model, so the
                // write is not cancelled by onCleared; the result is posted from there.
                CoroutineScope(Dispatchers.IO).launch {
                    dao.synchronizeUsers(all)
                    result.postValue(
                        if (roomError != null) failure(roomError)
                        else Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true)
                    )
                }
            }
        }
    }

    private fun loadList(type: String, callback: (List<ReadMessengerUserListResponse>?, OnOfficeError?) -> Unit) {
        SimpleRequest(getApplication(), Int::class.javaObjectType, ReadMessengerUserListResponse::class.java, ACTION_READ, type, EmptyParameter())
            .execute(object : BackendCallback<Int, ReadMessengerUserListResponse> {
                override fun onResponse(records: List<Record<Int, ReadMessengerUserListResponse>>?) {
                    // An element without uid gets its record id as uid, e.g. record 12 becomes uid
                    // "12"; null records give an empty list and no error.
                    callback(records.orEmpty().map { record ->
                        if (record.elements.uid == null) record.elements.copy(uid = record.id.toString()) else record.elements
                    }, null)
                }

                override fun onFailure(error: OnOfficeError) {
                    callback(null, error)
                }
            })
    }

    /**
     * Stores the profile pictures of the users as files; the LiveData emits once all are stored.
     */
    fun loadProfilePictures(userIds: List<Int>): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        // An empty request is answered at once with true, without a backend call.
        if (userIds.isEmpty()) {
            result.value = true
            return result
        }
        val context = getApplication<Application>()
        SimpleRequest(context, Int::class.javaObjectType, ReadUserPhotoResponse::class.java, ACTION_READ, RESOURCE_TYPE_USER_PHOTO,
            ReadAllUserPhotoParameter(userIds.toTypedArray()))
            .execute(object : BackendCallback<Int, ReadUserPhotoResponse> {
                override fun onResponse(records: List<Record<Int, ReadUserPhotoResponse>>?) {
                    // Photos that do not decode are dropped; each file is keyed by messengerUId,
                    // or else by the record id.
                    val photos = records.orEmpty().mapNotNull { record ->
                        val bitmap = record.elements.photo.convertBase64toBitmap() ?: return@mapNotNull null
                        (record.elements.messengerUId ?: record.id.toString()) to bitmap
                    }
                    // False when nothing decodable came back, so callers can tell that no picture
                    // was stored.
                    if (photos.isEmpty()) {
                        result.postValue(false)
                        return
                    }
                    // Counts down the storeImage callbacks and posts true when the last one
                    // reports, e.g. after the third of three photos.
                    var pending = photos.size
                    photos.forEach { (id, bitmap) ->
                        storeImage(context, id, bitmap) {
                            if (--pending == 0) result.postValue(true)
                        }
                    }
                }

                override fun onFailure(error: OnOfficeError) {
                    // Any backend failure gives false.
                    result.postValue(false)
                }
            })
        return result
    }

    /**
     * A result with error status and data false.
     */
    private fun failure(error: OnOfficeError) =
        Repository.Result<Boolean>(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), false)

    /**
     * Parses the yyyy-MM-dd HH:mm:ss pattern in the default time zone; Joda throws
     * IllegalArgumentException on malformed text, which turns into null here.
     */
    private fun parseDate(text: String): DateTime? = try {
        DATE_FORMAT.parseDateTime(text)
    } catch (e: IllegalArgumentException) {
        null
    }

    private companion object {
        val DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        /**
         * Sent as relationtype in the own-id request.
         */
        const val RELATION_TYPE_MESSENGER_USER = "urn:onoffice-de-ns:smart:2.5:relationTypes:user:messengerUser:is"
    }
}
