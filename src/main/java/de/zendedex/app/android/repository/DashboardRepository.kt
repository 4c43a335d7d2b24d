/*
 * Keeps the dashboard appointments of the last loaded user and answers a range from them when it
 * can. loadAppointments either filters the stored list into appointments or starts
 * FetchDashboardDataTask with LoadAppointmentsCallback, which is handed this repository.
 * updateAppointmentsForUser merges fetched lists into the store, and setting invalidate forces the
 * next load to fetch.
 */
package de.zendedex.app.android.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.task.FetchDashboardDataTask
import de.zendedex.app.base.model.DashboardAppointment
import de.zendedex.app.base.model.User
import de.zendedex.app.base.repository.OnOfficeRepository
import org.joda.time.LocalDate

/**
 * The appointments shown on the dashboard, for one user at a time, from a start date on.
 */
class DashboardRepository(context: Context) : OnOfficeRepository() {

    val applicationContext: Context = context.applicationContext

    /**
     * Set when the stored appointments are outdated, e.g. after an appointment was saved.
     */
    var invalidate: Boolean = false

    /**
     * The filtered list the screen observes; _appointments is the whole store it is filtered from.
     */
    val appointments = MutableLiveData<List<DashboardAppointment>>()

    var _appointments: List<DashboardAppointment> = emptyList()
        private set

    /**
     * The owner and end date of the store; loadedEnd is set when a fetch starts, not when its
     * result arrives.
     */
    private var loadedUserId: Int? = null
    private var loadedEnd: LocalDate? = null

    override fun invalidate() {
        invalidate = true
    }

    fun setReload(reload: Boolean) {
        invalidate = reload
    }

    /**
     * Replaces the stored appointments from startDate on; those of another user are dropped.
     */
    @Synchronized
    fun updateAppointmentsForUser(userId: Int?, startDate: LocalDate, list: List<DashboardAppointment>) {
        list.forEach { it.queriedByUserId = userId }
        // For the same user, stored appointments starting before startDate stay and the new list
        // replaces the rest; e.g. stored days 1 to 10 and a fetch from day 5 keep days 1 to 4 plus
        // the new list. For another user everything stored is dropped.
        val kept = if (userId == loadedUserId) {
            _appointments.filter { it.appointment.startDateTime.toLocalDate().isBefore(startDate) }
        } else emptyList()
        loadedUserId = userId
        _appointments = kept + list
    }

    /**
     * Loads the appointments of the user between the dates; with fromCache a range loaded before
     * for the same user is answered from the stored appointments.
     */
    fun loadAppointments(
        user: User?,
        isOtherUser: Boolean,
        startDate: LocalDate,
        endDate: LocalDate,
        fromCache: Boolean
    ): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        val loaded = loadedEnd
        // The store answers only with no pending invalidation, for the same user (a null user
        // matches only a null loaded user), and when the stored range reaches at least endDate.
        if (fromCache && !invalidate && user?.id == loadedUserId && loaded != null && !loaded.isBefore(endDate)) {
            // Only appointments ending before midnight at the start of endDate, in the default
            // time zone, are posted.
            appointments.postValue(_appointments.filter { it.appointment.endDateTime.isBefore(endDate.toDate().time) })
            data.postValue(Result(Status.createSuccess(Source.DB), true))
            return data
        }
        // Loading is no failure: the screen's error handling passes over it.
        data.value = Result(Status(true, isOngoing = true), null)
        FetchDashboardDataTask(applicationContext, user?.id, startDate, endDate)
            .execute(LoadAppointmentsCallback(isOtherUser, this, user, startDate, data, endDate))
        loadedEnd = endDate
        return data
    }
}
