/*
 * Tracks today's work periods against the backend and feeds running totals to listeners. load
 * reads today's records, keeps those starting today sorted by start, saves a started flag with the
 * date in shared preferences and then notifies. trackTime stops the open period or creates a new
 * one, and reloads after success. While the activity is resumed, a ticker recomputes the totals
 * every second so an open period keeps counting. Backend callbacks switch back with runOnUiThread,
 * so periods, busy and listeners are only touched on the main thread.
 */
package de.zendedex.app.android.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import de.zendedex.app.android.databinding.ActivityFragmentContainerBinding
import de.zendedex.app.android.fragments.TimeTrackingFragment
import de.zendedex.app.android.tools.getErrorMessageFor
import de.zendedex.app.base.Constants
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.ACTION_CREATE
import de.zendedex.app.base.backend.ACTION_MODIFY
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.Parameter
import de.zendedex.app.base.tools.showErrorToastMessage
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * The totals arrive from notifyListeners. targetTime is always null from this activity, hasStarted
 * means any period exists today, and isWorkTime means one is still open.
 */
interface TimeTrackingListener {
    fun updateUi(targetTime: Duration?, breakTime: Duration?, workTime: Duration?, hasStarted: Boolean, isWorkTime: Boolean)
}

/**
 * Work time tracking of the current day: each work period is a backend record with a start and,
 * once stopped, an end time. Work time is the sum of the periods, break time the gaps between them.
 */
class TimeTrackerActivity : BaseActivity<ActivityFragmentContainerBinding>(ActivityFragmentContainerBinding::inflate) {

    private val listeners = mutableListOf<TimeTrackingListener>()
    private var periods: List<Record<Int, TimeTrackingPeriod>> = emptyList()
    /**
     * Blocks further trackTime calls until the pending request answers, so fast repeated taps send
     * only one request while periods is still stale.
     */
    private var busy = false
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            notifyListeners()
            // It reposts itself, so it keeps running until onPause removes it; onResume posts it
            // at once so the totals are fresh on return.
            handler.postDelayed(this, 1000)
        }
    }

    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        setupContainer()
        if (savedInstanceState == null) {
            createAndGoToRoot(TimeTrackingFragment.newInstance())
        }
        // Runs on every creation, because periods are not saved across recreation.
        load()
    }

    override fun onResume() {
        super.onResume()
        handler.post(ticker)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(ticker)
    }

    fun addTimeTrackingListener(listener: TimeTrackingListener) {
        listeners.add(listener)
        // The immediate call lets a new listener show the current totals without waiting for the
        // next tick.
        notifyListeners()
    }

    /**
     * Stops the running work period, or starts a new one.
     */
    fun trackTime() {
        if (busy) return
        busy = true
        val now = FORMAT.print(DateTime.now())
        // The last period without an end time is the open one and gets the current time as its
        // end; otherwise a new period starts now.
        val running = periods.lastOrNull { it.elements.endtime.isNullOrEmpty() }
        val request = if (running != null) {
            TimeTrackingRequest(this, ACTION_MODIFY, running.id.toString(), TimeTrackingParameter(endtime = now))
        } else {
            TimeTrackingRequest(this, ACTION_CREATE, "", TimeTrackingParameter(starttime = now))
        }
        request.execute(object : BackendCallback<Int, TimeTrackingPeriod> {
            override fun onResponse(list: List<Record<Int, TimeTrackingPeriod>>?) {
                runOnUiThread {
                    // busy is cleared on both outcomes, and after success the periods are reloaded
                    // from the backend rather than patched locally.
                    busy = false
                    load()
                }
            }

            override fun onFailure(error: OnOfficeError) {
                runOnUiThread {
                    busy = false
                    showErrorToastMessage(this@TimeTrackerActivity, getErrorMessageFor(this@TimeTrackerActivity, error))
                }
            }
        })
    }

    private fun load() {
        val today = LocalDate.now().toString()
        TimeTrackingRequest(this, ACTION_READ, "", TimeTrackingParameter(date = today))
            .execute(object : BackendCallback<Int, TimeTrackingPeriod> {
                override fun onResponse(list: List<Record<Int, TimeTrackingPeriod>>?) {
                    runOnUiThread {
                        // A period with no start time yields null and is dropped. Sorting by start
                        // lets notifyListeners measure the gaps between neighbours.
                        periods = list.orEmpty()
                            .filter { it.elements.start()?.toLocalDate()?.toString() == today }
                            .sortedBy { it.elements.start() }
                        val started = periods.any { it.elements.endtime.isNullOrEmpty() }
                        // Stored for isStarted, which answers from these values without a backend
                        // call.
                        getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE).edit()
                            .putBoolean(Constants.SHARED_PREF_TIME_TRACKER_STARTED, started)
                            .putString(Constants.SHARED_PREF_TIME_TRACKER_DATE, today)
                            .apply()
                        notifyListeners()
                    }
                }

                override fun onFailure(error: OnOfficeError) {
                    runOnUiThread {
                        showErrorToastMessage(this@TimeTrackerActivity, getErrorMessageFor(this@TimeTrackerActivity, error))
                    }
                }
            })
    }

    private fun notifyListeners() {
        val now = DateTime.now()
        // Example: 08:00–12:00 plus 12:30 still open at 14:00 gives work of 4 h + 1.5 h = 5.5 h
        // and a pause of 0.5 h.
        var work = Duration.ZERO
        var pause = Duration.ZERO
        var previousEnd: DateTime? = null
        periods.forEach { period ->
            val start = period.elements.start() ?: return@forEach
            // An open period counts up to now, which is why the ticker repeats this every second.
            val end = period.elements.end() ?: now
            work = work.plus(Duration(start, end))
            // A gap is counted only when the previous end lies before this start, so touching or
            // overlapping periods add no pause.
            previousEnd?.let { if (it.isBefore(start)) pause = pause.plus(Duration(it, start)) }
            previousEnd = end
        }
        val running = periods.any { it.elements.endtime.isNullOrEmpty() }
        listeners.forEach { it.updateUi(null, pause, work, periods.isNotEmpty(), running) }
    }

    /**
     * One work period as the backend stores it ("yyyy-MM-dd HH:mm:ss"; no end while running).
     */
    class TimeTrackingPeriod(val starttime: String?, val endtime: String?) {
        /**
         * Null or empty strings give null; parsed times use the device's default time zone.
         */
        fun start(): DateTime? = starttime?.takeIf { it.isNotEmpty() }?.let { FORMAT.parseDateTime(it) }
        fun end(): DateTime? = endtime?.takeIf { it.isNotEmpty() }?.let { FORMAT.parseDateTime(it) }
    }

    /**
     * Each request passes only one of date, starttime or endtime; the others stay null and go
     * through addNonNull.
     */
    class TimeTrackingParameter(date: String? = null, starttime: String? = null, endtime: String? = null) : Parameter() {
        init {
            addNonNull("date", date)
            addNonNull("starttime", starttime)
            addNonNull("endtime", endtime)
        }
    }

    private class TimeTrackingRequest(
        context: Context,
        private val actionId: String,
        private val resourceId: String,
        private val parameter: TimeTrackingParameter
    ) : GenericBackendRequest<Int, TimeTrackingPeriod>(Int::class.javaObjectType, TimeTrackingPeriod::class.java, context) {
        override fun getAction(): List<MultiAction> = listOf(
            MultiAction(actionId = actionId, resourceId = resourceId, resourceType = "timetracking", parameters = parameter)
        )
    }

    companion object {
        /**
         * The same pattern prints times sent to the backend and parses times it returns.
         */
        private val FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

        /**
         * Whether a work period of today is running, as of the last load.
         */
        fun isStarted(context: Context): Boolean {
            val prefs = context.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
            // A true flag saved on an earlier day reads as false, because the saved date must
            // equal today.
            return prefs.getBoolean(Constants.SHARED_PREF_TIME_TRACKER_STARTED, false) &&
                prefs.getString(Constants.SHARED_PREF_TIME_TRACKER_DATE, null) == LocalDate.now().toString()
        }
    }
}
