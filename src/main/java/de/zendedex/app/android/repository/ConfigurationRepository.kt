/*
 * Holds configuration read from the backend as LiveData: action types keyed by id, the address
 * completion fields, and the end time of an appointment of default length starting now. Each load
 * method sends one request and posts the result from its callback, so observers see it
 * asynchronously. A failed load posts an empty value only while nothing has been loaded yet, so
 * earlier data stays. actionTypesLoaded lets loadConfiguration skip repeated loads, and invalidate
 * resets it together with all three values.
 */
package de.zendedex.app.android.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetRegisteryKey
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_ACTIONS
import de.zendedex.app.base.backend.RESOURCE_TYPE_ADDRESS_COMPLETION_FIELDS
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.RegistryKeyResponse
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.backend.models.parameters.GetActionTypesParameter
import de.zendedex.app.base.database.model.ActionType
import de.zendedex.app.base.database.model.AddressCompletionField
import de.zendedex.app.base.repository.OnOfficeRepository
import org.joda.time.DateTime
import java.util.Locale
import de.zendedex.app.base.backend.models.ActionType as BackendActionType

/**
 * The customer's configuration the forms need: action kinds with their types, the fields of the
 * address form and the default length of an appointment.
 */
class ConfigurationRepository(context: Context) : OnOfficeRepository() {

    /**
     * The application context is kept instead of the given one, so a long-lived repository does
     * not hold an activity.
     */
    val applicationContext: Context = context.applicationContext

    private val _actionTypes = MutableLiveData<Map<String, ActionType>>()
    val actionTypes: LiveData<Map<String, ActionType>> = _actionTypes

    /**
     * Set only by a response, so after a failure the next loadConfiguration requests the types
     * again.
     */
    private var actionTypesLoaded = false

    private val _addressCompletionFields = MutableLiveData<List<AddressCompletionField>>()
    val addressCompletionFields: LiveData<List<AddressCompletionField>> = _addressCompletionFields

    private val _defaultAppointmentDuration = MutableLiveData<DateTime?>()

    /**
     * The end of an appointment starting now, by the default duration; null until loaded.
     */
    val defaultAppointmentDuration: LiveData<DateTime?> = _defaultAppointmentDuration

    /**
     * The Gson shape of one address completion field; every part may be missing.
     */
    private class AddressFieldElements(
        @SerializedName("name") val name: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("default") val default: String?,
        @SerializedName("permittedvalues") val permittedvalues: Map<String, String>?
    )

    /**
     * Loads the action types, unless already loaded and not forced.
     */
    fun loadConfiguration(force: Boolean) {
        if (force || !actionTypesLoaded) loadActionTypes()
    }

    fun loadActionTypes() {
        SimpleRequest(
            applicationContext, String::class.java, BackendActionType::class.java,
            ACTION_GET, RESOURCE_TYPE_ACTIONS, GetActionTypesParameter(Locale.getDefault().language)
        ).execute(object : BackendCallback<String, BackendActionType> {
            override fun onResponse(records: List<Record<String, BackendActionType>>?) {
                // A null or empty record list still counts as loaded and gives an empty map.
                actionTypesLoaded = true
                // The map is keyed by record id; for repeated ids associate keeps the last record.
                _actionTypes.postValue(records.orEmpty().associate {
                    it.id to ActionType(
                        id = it.id,
                        defaultType = it.elements.defaultType,
                        label = it.elements.label,
                        permittedvalues = it.elements.permittedvalues,
                        permittedvaluesIds = it.elements.permittedvaluesIds
                    )
                })
            }

            override fun onFailure(error: OnOfficeError) {
                // Only a failure before any value posts an empty map, so observers stop waiting
                // without losing types loaded earlier.
                if (_actionTypes.value == null) _actionTypes.postValue(emptyMap())
            }
        })
    }

    fun loadAddressFields() {
        SimpleRequest(
            applicationContext, String::class.java, AddressFieldElements::class.java,
            ACTION_READ, RESOURCE_TYPE_ADDRESS_COMPLETION_FIELDS, EmptyParameter()
        ).execute(object : BackendCallback<String, AddressFieldElements> {
            override fun onResponse(records: List<Record<String, AddressFieldElements>>?) {
                // A field without a name is labelled with its id.
                _addressCompletionFields.postValue(records.orEmpty().map {
                    AddressCompletionField(it.id, it.elements.name ?: it.id, it.elements.type, it.elements.default, it.elements.permittedvalues)
                })
            }

            override fun onFailure(error: OnOfficeError) {
                if (_addressCompletionFields.value == null) _addressCompletionFields.postValue(emptyList())
            }
        })
    }

    /**
     * The default duration in minutes is a user setting in the registry; one hour without it.
     */
    fun loadAppointmentDefaultDuration() {
        // Reads the user's registry setting; its value comes back as text.
        GetRegisteryKey(applicationContext, "/user/settings/defaultAppointmentDuration")
            .execute(object : BackendCallback<Int, RegistryKeyResponse> {
                override fun onResponse(records: List<Record<Int, RegistryKeyResponse>>?) {
                    // A missing record or a value that is not a number gives null, which post
                    // turns into the default.
                    post(records?.firstOrNull()?.elements?.registryvalue?.toIntOrNull())
                }

                override fun onFailure(error: OnOfficeError) {
                    post(null)
                }

                private fun post(minutes: Int?) {
                    // The start is now, cut to the minute; e.g. at 10:17:45 a value of 30 posts
                    // 10:47:00, while 0, a negative value or none posts 11:17:00.
                    val start = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
                    _defaultAppointmentDuration.postValue(start.plusMinutes(minutes?.takeIf { it > 0 } ?: 60))
                }
            })
    }

    /**
     * Forgets the loaded configuration (e.g. after signing out); the next loadConfiguration loads it.
     */
    override fun invalidate() {
        actionTypesLoaded = false
        // The values are posted, so they apply later on the main thread; the lists become empty
        // rather than null.
        _actionTypes.postValue(emptyMap())
        _addressCompletionFields.postValue(emptyList())
        _defaultAppointmentDuration.postValue(null)
    }
}
