/*
 * Shows a scrollable, date-grouped list of appointments for the logged-in user or another selected
 * user, with pull-to-refresh, paging and opening an appointment's details. Data flows from
 * DashboardViewModel LiveData into updateUI, which rebuilds all adapter items each time either the
 * appointment list or the checked-in list changes. Loads start through load, which stops the
 * refresh spinner once a result is no longer ongoing, retries through handleBackendError and then
 * turns the cache flag back on. Picking a user posts to currentUser, whose observer updates the
 * header, passes the user to the view model and loads the first page.
 */
package de.zendedex.app.android.fragments.appointment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.AppointmentItem
import de.zendedex.app.android.adapters.CurrentlyCheckedInHeaderItem
import de.zendedex.app.android.adapters.DashboardAdapter
import de.zendedex.app.android.adapters.DateHeaderItem
import de.zendedex.app.android.databinding.FragmentAppointmentListBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.SelectGroupOrUserFragment
import de.zendedex.app.android.tools.ImageLoadingUtils
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showNewMenu
import de.zendedex.app.android.viewmodels.DashboardViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.DashboardAppointment
import de.zendedex.app.base.model.User
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.PermissionHelper
import org.joda.time.DateTime

class AppointmentListFragment : BaseFragment<FragmentAppointmentListBinding>(FragmentAppointmentListBinding::inflate) {
    companion object {
        /**
         * Shared by all instances; set by invalidate and read in onResume, which then refreshes
         * and clears it.
         */
        internal var isDataInvalid = false

        fun newInstance() = AppointmentListFragment()

        fun invalidate() {
            isDataInvalid = true
        }
    }

    override val drawerMenu = "menu.dashboard"
    override var hasDrawer = true
    override val titleId = R.string.appointment_title
    override val analyticsScreenName = "Appointment List"

    private lateinit var viewmodel: DashboardViewModel
    private val adapter = DashboardAdapter()
    private var currentUserId: Int? = null
    /**
     * Starts true so the first onResume does not refresh on its own. It is set again before
     * opening user selection, so coming back skips that refresh; the selection listener starts its
     * own load.
     */
    private var fromSelectUser = true

    /**
     * Each call registers a new observer on the returned LiveData, tied to this fragment's
     * lifecycle. On a backend error the retry lambda calls load again with the same method.
     */
    private fun load(method: () -> LiveData<Repository.Result<Boolean>>) {
        method.invoke().observe(this) { result ->
            if (!result.status.isOngoing) {
                binding.swipeRefresh.isRefreshing = false
            }

            handleBackendError(result.status) {
                load(method)
            }
        }

        // Runs right after the request starts, so a cleared cache flag applies only to that
        // request. Later loads use the cache again unless the caller clears the flag first, as
        // loadNext and onSwipeRefresh do.
        viewmodel.loadFromCache = true
    }

    private fun loadNext() {
        viewmodel.loadFromCache = false
        load { viewmodel.loadNext() }
    }

    private fun onSwipeRefresh() {
        viewmodel.loadFromCache = false
        loadData()
    }

    private fun setUser(user: User) {
        currentUserId = user.id
        ImageLoadingUtils.loadDashboardProfilePicture(requireContext(), user.id, binding.ivProfile)
        binding.tvUsername.text = user.fullName

        // Jumps to the top only when the view model reports isFirst as false.
        if (!viewmodel.isFirst) {
            binding.list.scrollToPosition(0)
        }
    }

    private fun updateUI(checkedIn: DashboardAppointment?, appointmentsMap: List<DashboardAppointment>?) {
        adapter.setOwnCalendar(!viewmodel.isOtherUser)

        // Null and empty both show the no-data text, hide the spinner and clear the list.
        if (appointmentsMap.isNullOrEmpty()) {
            binding.tvNoData.visibility = View.VISIBLE
            binding.layoutDelayedLoadingFullscreen.progress.visibility = View.GONE
            adapter.setData(ArrayList())
            return
        }

        binding.tvNoData.visibility = View.GONE

        // This prevents showing appointments that were queried by the previous user
        if (appointmentsMap.firstOrNull()?.queriedByUserId != currentUserId) {
            return
        }

        val newAdapteritems: MutableList<Any> = ArrayList()

        var lastDate: DateTime? = null
        var isLightGray = false

        // Sorting by start time lets one pass group by day: a date header is added whenever the
        // start date differs from the last header's date.
        val appointments = appointmentsMap.sortedBy { it.appointment.startDateTime }
        appointments.forEachIndexed { index, it ->
            if (lastDate != null && lastDate.toLocalDate() == it.appointment.startDateTime.toLocalDate()) {
                // Shading alternates within a day by flipping the previous item's secondaryColor.
                // For example, three appointments on one day get false, true, false; the first
                // after a header is always false.
                isLightGray = !((newAdapteritems.lastOrNull() as? AppointmentItem)?.secondaryColor ?: true)
            } else {
                lastDate = it.appointment.startDateTime
                newAdapteritems.add(DateHeaderItem(lastDate!!.toLocalDate()))
                isLightGray = false
            }

            // Filled only for a single-day appointment that is running now, meaning it started
            // before now and ends after now.
            val isFilled = (it.appointment.startDateTime.isBeforeNow() && it.appointment.endDateTime.isAfterNow()) && !it.multiDay
            // The second argument is true only for the last appointment in the sorted list.
            newAdapteritems.add(AppointmentItem(it, index == appointments.size - 1, isLightGray, isFilled))
        }

        // Set current appointment if exists and not for other user's calendar
        if (!viewmodel.isOtherUser && checkedIn != null) {
            newAdapteritems.add(0, CurrentlyCheckedInHeaderItem(requireContext().getString(R.string.appointment_dashboard_currently_checked_in_title)))
            // Indexes 0 and 1 place the checked-in header and its item above every date group.
            newAdapteritems.add(1, AppointmentItem(checkedIn, true, false, isCheckedIn = true))
        }

        adapter.setData(newAdapteritems)
        binding.layoutDelayedLoadingFullscreen.progress.visibility = View.GONE
    }

    override fun loadData(manual: Boolean) {
        super.loadData(manual)
        load { viewmodel.loadFirst() }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes on each resume after the first, except right after returning from user
        // selection, unless invalidate was called.
        if (!fromSelectUser || isDataInvalid) {
            onSwipeRefresh()
        }

        isDataInvalid = false
        fromSelectUser = false
    }

    override fun onStart() {
        super.onStart()
        // 133 is the permission request code
        PermissionHelper.requestNotificationPermission(requireActivity(), 133)
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        viewmodel = ViewModelProvider(this)[DashboardViewModel::class.java]
        viewmodel.init(4)

        // Each observer rebuilds the list using the other LiveData's current value, so whichever
        // one arrives second produces the full view.
        viewmodel.appointmentsByDate.observe(this) { list ->
            val checkedIn = viewmodel.checkedInAppointments.value?.firstOrNull()
            updateUI(checkedIn, list)
        }
        viewmodel.checkedInAppointments.observe(this) { list ->
            updateUI(list.lastOrNull(), viewmodel.appointmentsByDate.value)
        }
        // A newly picked user arrives here: the header is updated, the view model switches users,
        // the spinner shows and the first page loads.
        viewmodel.currentUser.observe(this) { user ->
            setUser(user)
            viewmodel.setUser(user)
            binding.layoutDelayedLoadingFullscreen.progress.visibility = View.VISIBLE
            viewmodel.loadFirst()
        }

        binding.btnAdd.setOnClickListener { showNewMenu(activity as BaseActivity<*>) }
        binding.swipeRefresh.setOnRefreshListener(::onSwipeRefresh)
        adapter.setOnAppointmentClicked { (activity as BaseActivity<*>).goToFragment(AppointmentDetailFragment.newInstance(it.id, it.startDateTime.toLocalDate(), it.endDateTime.toLocalDate())) }

        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.itemAnimator = null

        // Returns true after starting the next page load.
        adapter.setOnLoadMoreClicked { loadNext();true }
        adapter.setOnDataAddedListener(object : GenericAdapter.OnDataAddedListener {
            override fun onDataAdded() {
                // Keeps the list at the top when the view model reports isFirst.
                if (viewmodel.isFirst) {
                    binding.list.layoutManager?.scrollToPosition(0)
                }
            }
        })

        binding.tvChangeProfile.setOnClickListener {
            fromSelectUser = true
            goTo(
                SelectGroupOrUserFragment.newInstance(
                    selectedUserIds = listOf(viewmodel.currentUser.value?.id ?: -1),
                    selectButtonStringId = 2131952188,
                    showLoggedInUser = true
                ).apply {
                    listener = { users, _ ->
                        users.firstOrNull()?.let {
                            // A different username from the original marks another user's
                            // calendar, which hides the checked-in block in updateUI.
                            viewmodel.isOtherUser = it.username != viewmodel.originalUsername
                            // The posted user reaches the currentUser observer in setup, which
                            // performs the reload.
                            viewmodel.currentUser.postValue(it)
                        }
                    }
                })
        }

        // Prevent user from clicking on the list when it's loading
        binding.layoutDelayedLoadingFullscreen.progress.setOnTouchListener { _, _ -> true }
    }
}
