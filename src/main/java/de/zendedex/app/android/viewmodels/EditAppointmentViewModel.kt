/*
 * Holds the edit state of one appointment and sends it to the general repository as an edit. init
 * builds the dataset once per id, so recreating the screen with the same id keeps the user's
 * changes. The set flag lets the screen record whether it has already filled the dataset.
 * saveAppointment normalizes whole-day times, flags the dashboard for reload and sends the
 * dataset's lists as ids, with empty strings and zero durations where values are missing.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.fragments.appointment.AppointmentDataset
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.withTimeAtEndOfDay
import org.joda.time.Duration

/**
 * Edits an existing appointment; the dataset keeps the user's changes while the screen is
 * recreated.
 */
class EditAppointmentViewModel(application: Application) : AndroidViewModel(application) {

    private val generalRepository = application.getOnOfficeApplication().generalRepository
    private val dashboardRepository = application.getOnOfficeApplication().dashboardRepository

    private var id: Int = 0
    lateinit var dataSet: AppointmentDataset
        private set

    /**
     * Reset to false with every new dataset; the screen sets it through setIsSet.
     */
    private val set = MutableLiveData(false)

    fun init(id: Int) {
        // Returns early and keeps the dataset when the id is unchanged; a different id replaces
        // the dataset and clears the set flag.
        if (this::dataSet.isInitialized && this.id == id) return
        this.id = id
        dataSet = AppointmentDataset(id)
        set.value = false
    }

    fun isSet(): LiveData<Boolean> = set

    fun setIsSet(value: Boolean) {
        set.value = value
    }

    fun saveAppointment(): LiveData<Repository.Result<*>> {
        val data = dataSet
        // Changes the dataset in place so that whole-day appointments span full days. For example,
        // 10:00 to 12:00 on one day becomes the start of that day to its end.
        if (data.dayAppointment) {
            data.from = data.from.withTimeAtStartOfDay()
            data.to = data.to.withTimeAtEndOfDay()
        }
        // The dashboard repository is flagged to reload before the edit is sent, since its
        // appointments may change with this edit.
        dashboardRepository.setReload(true)
        // Only the first chosen estate is sent, and reminders are sent as null. The result is cast
        // to a wildcard type without a runtime check.
        @Suppress("UNCHECKED_CAST")
        return generalRepository.editAppointment(
            id,
            data.subject ?: "",
            data.from,
            data.to,
            data.type ?: "",
            wholeDay = data.dayAppointment,
            notes = data.notes ?: "",
            private = data.isPrivate,
            addressIds = data.addresses?.map { it.id },
            estateId = data.estate?.firstOrNull()?.id,
            participants = data.participants?.map { it.id },
            groupIds = data.groups?.map { it.id },
            location = parseAppointment(data),
            reminderTypes = null,
            reminderNotice = null,
            calendarResourceIds = data.resources?.map { it.id }?.toTypedArray(),
            travelTimePre = data.travelTimePre ?: Duration.ZERO,
            travelTimePost = data.travelTimePost ?: Duration.ZERO,
            status = data.status.value
        ) as LiveData<Repository.Result<*>>
    }
}
