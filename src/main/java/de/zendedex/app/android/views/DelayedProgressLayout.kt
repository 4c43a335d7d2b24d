/*
 * Postpones the fade-in of a loading overlay. Each time the view itself becomes visible, it drops
 * any pending fade, sets alpha to 0 and posts a Runnable. After the delay, that Runnable animates
 * alpha to 1 over 200 ms.
 */
package de.zendedex.app.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Loading overlay that fades in only after [PROGRESS_BAR_DELAY] ms of being visible, so short
 * loads do not flash a spinner. It blocks touches from the moment it is shown.
 */
class DelayedProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val showContent = Runnable { animate().alpha(1f).setDuration(FADE_DURATION).start() }

    init {
        isClickable = true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of ancestors also arrive here; only this view's own changes restart
        // the timer.
        if (changedView !== this) return
        // Cleared on every change, so a load that hides the view within 2000 ms, e.g. after 500
        // ms, never shows the spinner.
        removeCallbacks(showContent)
        if (visibility == View.VISIBLE) {
            // Stops a running fade so that the alpha 0 below holds.
            animate().cancel()
            alpha = 0f
            postDelayed(showContent, PROGRESS_BAR_DELAY)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the pending Runnable so it does not animate a detached view.
        removeCallbacks(showContent)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val PROGRESS_BAR_DELAY = 2000L
        const val FADE_DURATION = 200L
    }
}
