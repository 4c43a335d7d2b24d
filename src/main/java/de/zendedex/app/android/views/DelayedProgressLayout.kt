package de.zendedex.app.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Loading overlay whose content appears only after [PROGRESS_BAR_DELAY] ms of being visible, so
 * short loads do not flash a spinner. The layout itself is shown at once and blocks touches.
 */
class DelayedProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val showContent = Runnable { setChildrenVisible(true) }

    init {
        isClickable = true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView !== this) return
        removeCallbacks(showContent)
        if (visibility == View.VISIBLE) {
            setChildrenVisible(false)
            postDelayed(showContent, PROGRESS_BAR_DELAY)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(showContent)
        super.onDetachedFromWindow()
    }

    private fun setChildrenVisible(visible: Boolean) {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    private companion object {
        const val PROGRESS_BAR_DELAY = 2000L
    }
}
