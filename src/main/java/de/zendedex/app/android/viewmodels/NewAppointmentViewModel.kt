/*
 * Gathers the form state for a new appointment in one shared AppointmentDataset and turns it into
 * a save call on the general repository. It also passes lookups and loaders through from the
 * configuration, general, estate and dashboard repositories. Saving maps the screen's reminder
 * enums to their backend counterparts and builds the location with parseAppointment. It then
 * normalises whole-day times in the dataset, flags the dashboard for reload and sends every field
 * in a single request. Action types under the "Termin" key come from the configuration
 * repository's LiveData, with the configured default moved to the front by
 * moveDefaultActionTypeToFirst.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.fragments.appointment.AppointmentDataset
import de.zendedex.app.base.backend.models.AppointmentResponse
import de.zendedex.app.base.backend.models.parameters.Location
import de.zendedex.app.base.model.ActionType
import de.zendedex.app.base.model.CalendarResource
import de.zendedex.app.base.model.LocationType
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.withTimeAtEndOfDay

import org.joda.time.Duration
import java.util.Collections

class NewAppointmentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Shared mutable state: the screen writes into it, and saveAppointment reads it and, for
     * whole-day appointments, overwrites from and to in place.
     */
    val dataSet = AppointmentDataset()
    private val repository = application.getOnOfficeApplication().configurationRepository
    private val generalRepository = application.getOnOfficeApplication().generalRepository
    private val estateRepository = application.getOnOfficeApplication().estateRepository
    private val dashboardRepository = application.getOnOfficeApplication().dashboardRepository

    /**
     * Filled only by loadCalendarResources, which posts the data part of each result it receives.
     */
    val resources = MutableLiveData<List<CalendarResource>>()
    val defaultAppointmentDuration = repository.defaultAppointmentDuration

    /**
     * Recomputed whenever the action type map changes. A missing "Termin" entry or missing
     * permitted values gives an empty list. For example, permitted ids [a, b, c] with default c
     * become [c, b, a].
     */
    val actionTypeAppointment = repository.actionTypes.map {
        val actionType = it["Termin"]
        val actionTypes = actionType?.permittedValues?.map { type -> ActionType(type.id, type.label, type.databaseId) }
        actionTypes.moveDefaultActionTypeToFirst(actionType?.defaultType) ?: emptyList()
    }

    fun loadDefaultAppointmentDuration() {
        repository.loadAppointmentDefaultDuration()
    }

    fun getEstate(id: Int) = estateRepository.getEstate(id)

    fun getAddress(id: Int) = generalRepository.getContact(id)

    fun loadCalendarResources(): LiveData<Repository.Result<List<CalendarResource>>> {
        val returnLiveData = MutableLiveData<Repository.Result<List<CalendarResource>>>()
        // Each emission is forwarded twice: its data goes to resources and the whole result goes
        // to the returned LiveData. postValue lets the emissions arrive from any thread.
        generalRepository.loadResources().observeForever {
            resources.postValue(it.data)
            returnLiveData.postValue(it)
        }
        return returnLiveData
    }

    fun loadAddresses(addressIds: List<Int>) = generalRepository.loadContacts(addressIds)

    fun loadEstates(estateIds: List<Int>) = estateRepository.loadEstates(estateIds)

    fun loadActionTypes() = repository.loadActionTypes()

    /**
     * Returns null when actionKinds is null or when no kind has the key "Termin".
     */
    fun getAppointmentKind() = generalRepository.actionKinds?.firstOrNull { it.key == "Termin" }

    fun loadActionKinds() = generalRepository.loadActionKinds()

    /**
     * The reminder types and notice are always computed, but they are only sent when
     * dataSet.reminder is true.
     */
    fun saveAppointment(): MutableLiveData<Repository.Result<Pair<Int, AppointmentResponse>>> {
        val appointmentAddress = parseAppointment(dataSet)

        val reminderTypes = dataSet.reminderTypes.map {
            when (it) {
                ReminderType.Popup -> de.zendedex.app.base.backend.models.parameters.ReminderType.POPUP
                ReminderType.Email -> de.zendedex.app.base.backend.models.parameters.ReminderType.EMAIL
                ReminderType.SMS -> de.zendedex.app.base.backend.models.parameters.ReminderType.SMS
            }
        }

        // None maps to null, so no notice is sent even when reminders are switched on.
        val reminderNotice = when (dataSet.reminderNotice) {
            ReminderNotice.None -> null
            ReminderNotice.Minutes0 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.ZERO_MINUTES
            ReminderNotice.Minutes05 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.FIVE_MINUTES
            ReminderNotice.Minutes15 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.FIFTEEN_MINUTES
            ReminderNotice.Minutes30 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.THIRTY_MINUTES
            ReminderNotice.Minutes45 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.FOURTYFIVE_MINUTES
            ReminderNotice.Hours1 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.ONE_HOUR
            ReminderNotice.Hours2 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.TWO_HOURS
            ReminderNotice.Hours3 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.THREE_HOURS
            ReminderNotice.Hours12 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.TWELVE_HOURS
            ReminderNotice.Hours15 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.FIFTEEN_HOURS
            ReminderNotice.Days1 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.ONE_DAY
            ReminderNotice.Days2 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.TWO_DAYS
            ReminderNotice.Days3 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.THREE_DAYS
            ReminderNotice.Weeks1 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.ONE_WEEK
            ReminderNotice.Weeks2 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.TWO_WEEKS
            ReminderNotice.Weeks3 -> de.zendedex.app.base.backend.models.parameters.ReminderNotice.THREE_WEEKS
        }

        // For a whole-day appointment the times are normalised before saving: "from" is moved to
        // the start of its day and "to" is moved to the end of its own day, so an end date on a
        // later day is kept.
        if (dataSet.dayAppointment) {
            // Each bound is normalised on its own day.
            dataSet.from = dataSet.from.withTimeAtStartOfDay()
            dataSet.to = dataSet.to.withTimeAtEndOfDay()
        }

        // Tell the dashboard that we need a new update
        dashboardRepository.setReload(true)

        // Null text fields are sent as empty strings, while null id lists stay null. Only the
        // first selected estate's id is sent. Missing travel times become zero, and the resource
        // ids are passed as an array.
        return generalRepository.saveAppointment(
                dataSet.subject ?: "",
                dataSet.from,
                dataSet.to,
                dataSet.type ?: "",
                wholeDay = dataSet.dayAppointment,
                notes = dataSet.notes ?: "",
                private = dataSet.isPrivate,
                addressIds = dataSet.addresses?.map { it.id },
                estateId = dataSet.estate?.firstOrNull()?.id,
                participants = dataSet.participants?.map { it.id },
                groupIds = dataSet.groups?.map { it.id },
                location = appointmentAddress,
                reminderTypes = if (dataSet.reminder) reminderTypes else null,
                reminderNotice = if (dataSet.reminder) reminderNotice else null,
                calendarResourceIds = dataSet.resources?.map { it.id }?.toTypedArray(),
                travelTimePre = dataSet.travelTimePre ?: Duration.ZERO,
                travelTimePost = dataSet.travelTimePost ?: Duration.ZERO,
                sendConfirmation = dataSet.confirmation,
                status = dataSet.status.value
        )
    }
}

/**
 * Swaps rather than moves. The entry that was first takes the default's old slot, so the other
 * entries keep their order but the old first one does not. The list is changed in place and the
 * same instance is returned. A null list returns null, and no matching id leaves the order
 * unchanged.
 */
fun List<ActionType>?.moveDefaultActionTypeToFirst(defaultValue: String?): List<ActionType>? {
    return this?.apply {
        val defaultType = this.indexOfFirst { it.id == defaultValue }
        if(defaultType != -1) Collections.swap(this, 0, defaultType)
    }
}

/**
 * Each location type sets exactly one Location field. A missing locationValue becomes an empty
 * string, except for USER_MEETING_URL, where the value is parsed as an integer: "12" gives 12,
 * while null or "abc" gives 0. A null type sends no location at all, whereas NOT_SPECIFIED sends a
 * Location with an empty id.
 */
fun parseAppointment(dataSet: AppointmentDataset): Location?=when (dataSet.locationType) {
    null -> null
    LocationType.ESTATE -> Location(estate = dataSet.locationValue ?: "")
    LocationType.MANDANT -> Location(mandant = true)
    LocationType.USER -> Location(user = dataSet.locationValue ?: "")
    LocationType.GROUP -> Location(group = dataSet.locationValue ?: "")
    LocationType.OTHER -> Location(other = dataSet.locationValue ?: "")
    LocationType.ADDRESS -> Location(address = dataSet.locationValue ?: "")
    LocationType.NOT_SPECIFIED -> Location(id = "")
    LocationType.CUSTOM_VIDEO_URL -> Location(customVideoUrl = dataSet.locationValue ?: "")
    LocationType.USER_MEETING_URL -> Location(userMeetingUrl = dataSet.locationValue?.toIntOrNull() ?: 0)
}
