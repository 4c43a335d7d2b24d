/*
 * Hosts the app's module fragments behind a navigation drawer. The entry list drives both the
 * adapter rows and the fragment created on a click. Each shown fragment then calls updateDrawer to
 * lock or unlock the drawer and mark its entry. The home button and the back press both act on the
 * drawer first, and the time tracker strip is refreshed on every resume.
 */
package de.zendedex.app.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.DrawerListAdapter
import de.zendedex.app.android.databinding.ActivityMainBinding
import de.zendedex.app.android.fragments.MessengerFragment
import de.zendedex.app.android.fragments.ProfileFragment
import de.zendedex.app.android.fragments.appointment.AppointmentListFragment
import de.zendedex.app.android.fragments.email.EmailListFragment
import de.zendedex.app.android.fragments.web.AddressWebFragment
import de.zendedex.app.android.fragments.web.CalendarFragment
import de.zendedex.app.android.fragments.web.EstatesWebFragment
import de.zendedex.app.android.fragments.web.ResubmissionFragment
import de.zendedex.app.android.fragments.web.TasksFragment
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.tools.ImageLoadingUtils
import de.zendedex.app.base.BuildConfig
import de.zendedex.app.base.activites.BaseActivity
import org.joda.time.DateTime

/**
 * Screen with the navigation drawer: profile header, the module entries and the time tracker strip.
 * Fragments report through [updateDrawer] whether they show the drawer and which entry they belong to.
 */
open class DrawerActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    /**
     * Maps a menu key to its title, its icon and a factory that builds a fresh fragment each time
     * the entry is chosen.
     */
    private class DrawerEntry(val key: String, val titleId: Int, val iconId: Int, val create: () -> Fragment)

    /**
     * The order here is the order of the drawer rows, since the adapter data is mapped from this
     * list.
     */
    private val entries = listOf(
        DrawerEntry("menu.dashboard", R.string.appointment_title, R.drawable.ic_appointment) { AppointmentListFragment.newInstance() },
        DrawerEntry("menu.email", R.string.email_title, R.drawable.ic_email) { EmailListFragment() },
        DrawerEntry("menu.messenger", R.string.nav_item_messenger, R.drawable.ic_users) { MessengerFragment.newInstance() },
        DrawerEntry("menu.addresses", R.string.common_address, R.drawable.ic_address) { AddressWebFragment.newInstance() },
        DrawerEntry("menu.estates", R.string.estates_title, R.drawable.ic_properties) { EstatesWebFragment.newInstance() },
        DrawerEntry("menu.calendar", R.string.menu_calendar, R.drawable.ic_calendar) { CalendarFragment.newInstance() },
        DrawerEntry("menu.tasks", R.string.menu_tasks, R.drawable.ic_task) { TasksFragment.newInstance() },
        DrawerEntry("menu.resubmissions", R.string.menu_resubmissions, R.drawable.ic_notice) { ResubmissionFragment.newInstance() },
    )

    /**
     * Key of the entry marked in the adapter; onEntrySelected compares against it to skip
     * rebuilding the current screen.
     */
    private var selectedKey: String? = null
    /**
     * Mirrors the lock mode; when false, the home button is passed on to the superclass instead of
     * toggling the drawer.
     */
    private var drawerEnabled = true
    private lateinit var arrow: DrawerArrowDrawable
    private val adapter = DrawerListAdapter()

    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        arrow = DrawerArrowDrawable(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(arrow)

        val navigation = binding.drawerNavigation
        navigation.navList.layoutManager = LinearLayoutManager(this)
        navigation.navList.adapter = adapter
        // The rows are built from entries, so the lookup by key always finds one.
        adapter.onItemClicked = { item -> onEntrySelected(entries.first { it.key == item.key }) }
        adapter.setDataImmediately(entries.map { DrawerListAdapter.MenuItem(it.key, it.titleId, it.iconId) })

        navigation.userContainer.setOnClickListener {
            closeDrawer()
            goToFragment(ProfileFragment.newInstance())
        }
        // The debug shortcut only appears in builds with SHOW_DEBUG.
        navigation.ivDebugInfo.isVisible = BuildConfig.SHOW_DEBUG
        navigation.ivDebugInfo.setOnClickListener {
            startActivity(Intent(this, DebugInfoActivity::class.java))
        }
        navigation.timeTrackingContainer.root.setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, TimeTrackerActivity::class.java))
        }

        // The header follows the current user while this activity is started; a null user blanks
        // the name.
        getOnOfficeApplication().generalRepository.currentUser.observe(this) { user ->
            navigation.tvUserName.text = user?.fullName ?: ""
            // The company falls back to the email, and the line is hidden when the result is null
            // or blank.
            navigation.tvUserCompany.text = user?.company ?: user?.email
            navigation.tvUserCompany.isVisible = !navigation.tvUserCompany.text.isNullOrBlank()
            ImageLoadingUtils.loadDashboardProfilePicture(this, user?.id, navigation.ivUserIcon)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on resume so the hint is right after coming back from TimeTrackerActivity.
        updateTimeTracker()
    }

    private fun updateTimeTracker() {
        val tracker = binding.drawerNavigation.timeTrackingContainer
        tracker.tvTimeTitle.setText(R.string.timetracking_title)
        // Shows the stop hint while tracking runs and the start hint otherwise.
        tracker.tvSubtitle.setText(
            if (TimeTrackerActivity.isStarted(this)) R.string.timetracking_stop_hint else R.string.timetracking_start_hint
        )
    }

    /**
     * Called by the shown fragment: locks the drawer on screens without one (the home button then
     * navigates back) and highlights the entry of the given key.
     */
    fun updateDrawer(hasDrawer: Boolean, key: String?) {
        drawerEnabled = hasDrawer
        binding.drawerLayout.setDrawerLockMode(
            if (hasDrawer) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
        // 0 draws the hamburger icon and 1 the back arrow, matching the locked state.
        arrow.progress = if (hasDrawer) 0f else 1f
        // A null key leaves the current mark in place; an unchanged key skips the adapter update.
        if (key != null && key != selectedKey) {
            selectedKey = key
            adapter.selectedKey = key
        }
    }

    fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With the drawer locked, the home button is left to the superclass.
        if (item.itemId == android.R.id.home && drawerEnabled) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) closeDrawer()
            else openDrawer()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun performBackNavigation() {
        // An open drawer consumes the back press; only a closed one lets navigation go back.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            return
        }
        super.performBackNavigation()
    }

    private fun onEntrySelected(entry: DrawerEntry) {
        closeDrawer()
        // Choosing the entry already shown while at the root only closes the drawer. With
        // fragments on the back stack, the root is built again.
        if (entry.key == selectedKey && supportFragmentManager.backStackEntryCount == 0) return
        selectedKey = entry.key
        adapter.selectedKey = entry.key
        // A new fragment is created on every switch, so no state carries over from the last visit.
        createAndGoToRoot(entry.create())
    }

    /**
     * Companion fields live as long as the process and are shared by all instances.
     */
    companion object {
        /**
         * Update and rating prompts are shown at most once a day per process.
         */
        var isUpdateShown: DateTime? = null
        var isCallAgentUpdateShown: DateTime? = null
        var isRatingShown: DateTime? = null
        var isRating: Boolean = false
    }
}
