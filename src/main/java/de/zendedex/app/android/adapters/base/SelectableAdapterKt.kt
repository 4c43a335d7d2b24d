/*
 * Animates a view's start padding linearly from its current value to a target over the given time.
 * Top, end and bottom padding come from the cache on each frame. The callback runs when the
 * animator reports its end.
 */
package de.zendedex.app.android.adapters.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

internal fun animateStartPadding(view: View, time: Long, start: Int, cache: SelectableViewHolder.PaddingCache,
                        onFinished: () -> Unit) {
    view.clearAnimation()

    // Starts from the live padding, so a new run continues from wherever an earlier one stopped.
    val animator = ValueAnimator.ofInt(view.paddingStart, start)

    animator.addUpdateListener {
        view.setPadding(it.animatedValue as Int, cache.top, cache.end, cache.bottom)
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) = onFinished()

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    })

    animator.duration = time
    animator.interpolator = LinearInterpolator()

    animator.start()
}
