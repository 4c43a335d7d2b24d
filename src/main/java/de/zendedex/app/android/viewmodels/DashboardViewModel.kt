/*
 * Pages the dashboard's appointments forward in blocks of weeksPerPage weeks and keeps the shown
 * user in step with the signed-in one. init must run first: it sets the page size and starts
 * observing the general repository's current user, which feeds currentUser. loadFirst restarts the
 * window at today, and loadNext continues from where the last page ended. Both ask the dashboard
 * repository to load, and its appointments list backs the two derived LiveData. onCleared removes
 * the forever observer that init added.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.base.model.CheckedInState
import de.zendedex.app.base.model.DashboardAppointment
import de.zendedex.app.base.model.User
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.TokenManager
import org.joda.time.LocalDate

/**
 * The dashboard's appointments, loaded in pages of some weeks from today on, for the signed-in
 * user or another user.
 */
class DashboardViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = application.getOnOfficeApplication().dashboardRepository
    private val generalRepository = application.getOnOfficeApplication().generalRepository

    private var weeksPerPage = 4
    /**
     * Where the loaded window ends, and so where the next page starts; loadFirst sets it again.
     */
    private var endDate: LocalDate = LocalDate.now()
    private var user: User? = null

    var loadFromCache = true
    var isOtherUser = false

    /**
     * True until more than the first page was loaded.
     */
    var isFirst = true
        private set

    val originalUsername: String? = TokenManager.getUserName(application)

    val currentUser = MutableLiveData<User>()

    val appointmentsByDate: LiveData<List<DashboardAppointment>?> = repository.appointments.map { it }

    /**
     * Keeps only checked-in entries, one per appointment id, so an appointment listed several
     * times shows once.
     */
    val checkedInAppointments: LiveData<List<DashboardAppointment>> = repository.appointments.map { list ->
        list.filter { it.checkedInState == CheckedInState.CHECKED_IN }.distinctBy { it.appointment.id }
    }

    /**
     * Set when the signed-in user became null. The next non-null user then replaces the held one
     * even though currentUser already has a value.
     */
    private var signedInUserDropped = false

    // When the session ends or changes hands, the held user is dropped and the next signed-in one shown.
    private val signedInUserObserver = Observer<User?> { user ->
        if (user == null) signedInUserDropped = true
        else if (currentUser.value == null || signedInUserDropped) {
            signedInUserDropped = false
            currentUser.postValue(user)
        }
    }

    /**
     * Call this before loading. It registers a forever observer that only onCleared removes, and
     * it requests the user list when no user is known yet.
     */
    fun init(weeks: Int) {
        weeksPerPage = weeks
        generalRepository.currentUser.observeForever(signedInUserObserver)
        if (generalRepository.currentUser.value == null) generalRepository.refreshUserList()
    }

    /**
     * Only a different user id resets paging and bypasses the cache; setting the same user again
     * changes nothing.
     */
    fun setUser(user: User) {
        if (this.user?.id != user.id) {
            this.user = user
            isFirst = true
            loadFromCache = false
        }
    }

    fun loadFirst(): LiveData<Repository.Result<Boolean>> {
        isFirst = true
        // With weeksPerPage 4, the first page covers today up to four weeks from today.
        endDate = LocalDate.now().plusWeeks(weeksPerPage)
        return repository.loadAppointments(user, isOtherUser, LocalDate.now(), endDate, loadFromCache)
    }

    fun loadNext(): LiveData<Repository.Result<Boolean>> {
        isFirst = false
        val start = endDate
        // Continuing that example, the second page runs from week four to week eight, and the
        // third from eight to twelve.
        endDate = endDate.plusWeeks(weeksPerPage)
        return repository.loadAppointments(user, isOtherUser, start, endDate, loadFromCache)
    }

    override fun onCleared() {
        generalRepository.currentUser.removeObserver(signedInUserObserver)
    }
}
