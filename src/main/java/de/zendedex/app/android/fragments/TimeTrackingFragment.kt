/*
 * Drives the time-tracking screen, which shows target, break and work durations, a start/stop
 * button and a circular progress bar. setup fills in placeholder values and registers the fragment
 * as a listener on the hosting TimeTrackerActivity. Button clicks go to the activity's trackTime,
 * and the activity reports state back through updateUi. Because both calls cast activity, the
 * fragment must be hosted by TimeTrackerActivity.
 */
package de.zendedex.app.android.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.TimeTrackerActivity
import de.zendedex.app.android.activities.TimeTrackingListener
import de.zendedex.app.android.databinding.FragmentTimeTrackingBinding
import de.zendedex.app.base.tools.trackerDateTimeToString
import de.zendedex.app.base.tools.trackerDateToday
import org.joda.time.Duration

class TimeTrackingFragment :
    BaseFragment<FragmentTimeTrackingBinding>(FragmentTimeTrackingBinding::inflate),
    TimeTrackingListener {
    override var hasDrawer: Boolean = false
    override val titleId: Int = R.string.timetracking_title
    override val analyticsScreenName: String = "Time Tracking"

    override fun setup(view: View, savedInstanceState: Bundle?) {
        binding.tvTargetHours.visibility = View.VISIBLE
        binding.tvTargetHours.text =
            String.format(
                getString(R.string.timetracking_analytics_target),
                trackerDateTimeToString(null),
            )
        binding.tvDate.text = trackerDateToday()
        binding.tvBreakTime.text = trackerDateTimeToString(null)
        binding.tvWorkTime.text = trackerDateTimeToString(null)
        binding.tvToggleTimer.text = getString(R.string.timetracking_start_hint)
        // Both progress values start at zero until the first updateUi call.
        binding.circularProgressBar.setProgressWithAnimation(0f, 0f, 0)
        context?.let {
            binding.btnTimeTracking.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(it, R.color.color_timeracking_start))
        }

        ((activity as TimeTrackerActivity)).addTimeTrackingListener(this)

        // The fragment doesn't track time itself; each tap is forwarded to the activity.
        binding.btnTimeTracking.setOnClickListener { (activity as TimeTrackerActivity).trackTime() }
    }

    override fun updateUi(
        targetTime: Duration?,
        breakTime: Duration?,
        workTime: Duration?,
        hasStarted: Boolean,
        isWorkTime: Boolean,
    ) {
        // updateUi can arrive after the fragment is detached, when getString and the binding would
        // be unusable, so such calls are dropped.
        if (activity == null || !isAdded) {
            return
        }
        context?.let {
            binding.tvTargetHours.text = trackerDateTimeToString(targetTime)
            binding.tvBreakTime.text = trackerDateTimeToString(breakTime)
            binding.tvWorkTime.text = trackerDateTimeToString(workTime)

            // While work time runs, the button offers to stop; otherwise it offers to resume,
            // using the start tint.
            if (isWorkTime) {
                binding.tvToggleTimer.text = getString(R.string.timetracking_stop_hint)
                binding.ivTimerButton.setImageResource(R.drawable.ic_stop_breaking)
                binding.btnTimeTracking.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(it, R.color.color_timeracking_stop),
                    )
            } else {
                binding.tvToggleTimer.text = getString(R.string.timetracking_resume_hint)
                binding.ivTimerButton.setImageResource(R.drawable.ic_play_black)
                binding.btnTimeTracking.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(it, R.color.color_timeracking_start),
                    )
            }
            // A null duration counts as zero seconds in the progress maths.
            val seconds = workTime?.getStandardSeconds()?.toFloat() ?: 0f
            val breakSeconds = breakTime?.getStandardSeconds()?.toFloat() ?: 0f

            // Despite its name, percentBreak holds the target duration in seconds, and is zero
            // when no target is set.
            val percentBreak = targetTime?.getStandardSeconds()?.toFloat() ?: 0f
            // With no target, the label is hidden and the bar shows break relative to work: work
            // 3600 s and break 900 s give 25.
            if (percentBreak == 0f) {
                binding.tvTargetHours.visibility = View.GONE
                binding.circularProgressBar.setBackgroundColor(
                    ContextCompat.getColor(it, R.color.color_timeracking_start),
                )
                binding.circularProgressBar.setProgressWithAnimation(
                    0f,
                    if (breakSeconds == 0f) 0f else (breakSeconds / seconds) * 100,
                    0,
                )
            } else {
                binding.tvTargetHours.visibility = View.VISIBLE
                // With a target, both values are percentages of it: for a target of 28800 s, work
                // 14400 s gives 50 and break 1800 s gives 6.25. Values above 100 are passed on
                // unclamped.
                val workProgress = if (seconds == 0f) 0f else (seconds / percentBreak) * 100
                val breakProgress =
                    if (breakSeconds == 0f) 0f else (breakSeconds / percentBreak) * 100

                binding.circularProgressBar
                    .setProgressWithAnimation(
                        workProgress,
                        breakProgress,
                        0,
                    )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all state arrives later through updateUi.
         */
        fun newInstance() = TimeTrackingFragment()
    }
}
