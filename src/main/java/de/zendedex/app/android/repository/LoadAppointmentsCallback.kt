/*
 * Takes the result of a dashboard appointment fetch and writes it into a DashboardRepository. For
 * another user, the fetched appointments pass through a calendar read-rights check before being
 * handled; otherwise they are handled directly. Handling stores them for the user and start date,
 * clears the repository's invalidate flag, posts the stored appointments that end before endDate,
 * then posts a remote success to the caller's result LiveData.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.android.task.FetchDashboardDataTask
import de.zendedex.app.base.backend.CheckRecordUserRights
import de.zendedex.app.base.backend.CheckUserRecordModules
import de.zendedex.app.base.backend.CheckUserRecordTypes
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.model.DashboardAppointment
import de.zendedex.app.base.model.User
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

import org.joda.time.LocalDate

class LoadAppointmentsCallback(
    private val isOtherUser: Boolean,
    private val repository: DashboardRepository,
    private val user: User?, private val startDate: LocalDate,
    private val data: MutableLiveData<Repository.Result<Boolean>>,
    private val endDate: LocalDate
) : FetchDashboardDataTask.Callback {

    override fun onFinished(
        ongoing: Boolean,
        fromDatabase: Boolean,
        appointments: List<DashboardAppointment>
    ) {

        fun handleAppointments(lupdatedAppointments: List<DashboardAppointment>) {
            repository.updateAppointmentsForUser(user?.id, startDate, lupdatedAppointments)
            repository.invalidate = false

            repository.appointments.postValue(
                repository._appointments.filter {
                    // The cut-off is the start of endDate in the default time zone, so an
                    // appointment ending 23:00 the day before is kept and one ending 09:00 on
                    // endDate is dropped.
                    it.appointment.endDateTime.isBefore(
                        endDate.toDate().time
                    )
                }
            )
            data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
        }

        // Another user's appointments go through a calendar read-rights check first.
        if (isOtherUser) {
            CheckRecordUserRights(
                repository.applicationContext,
                CheckUserRecordTypes.READ, CheckUserRecordModules.CALENDAR,
                user?.id ?: -1,
                appointments.map { it.appointment.id.toString() }.toList()
            ).execute(
                RightsCheckedCallback({ appointments ->
                    handleAppointments(appointments)
                }, appointments)
            )
        } else {
            handleAppointments(appointments)
        }
    }

    /**
     * A failed fetch leaves the repository's appointments and invalidate flag untouched and only
     * reports the error with value false.
     */
    override fun onError(error: OnOfficeError) {
        data.postValue(
            Repository.Result(
                Repository.Status.createError(
                    OnOfficeRepository.OnOfficeRepositoryError(
                        error
                    )
                ), false
            )
        )
    }
}
