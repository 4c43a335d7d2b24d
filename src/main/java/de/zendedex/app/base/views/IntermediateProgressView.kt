package de.zendedex.app.base.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.dp

/**
 * Ring with two arcs in percent: the progress arc and, drawn over its start, the intermediate
 * (e.g. break) arc. The ring's background colour is set with [setBackgroundColor].
 */
class IntermediateProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val strokeWidth = 8.dp().toFloat()
    private val backgroundPaint = paint(Color.LTGRAY)
    private val progressPaint = paint(ContextCompat.getColor(context, R.color.colorPrimary))
    private val intermediatePaint = paint(ContextCompat.getColor(context, R.color.BrightOrange))
    private val bounds = RectF()
    private var progress = 0f
    private var intermediate = 0f
    private var animator: ValueAnimator? = null

    private fun paint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@IntermediateProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        this.color = color
    }

    override fun setBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * Moves both arcs to the given percentages within [duration] milliseconds (0 sets them at
     * once).
     */
    fun setProgressWithAnimation(progress: Float, intermediate: Float, duration: Int) {
        animator?.cancel()
        val startProgress = this.progress
        val startIntermediate = this.intermediate
        if (duration <= 0) {
            this.progress = progress
            this.intermediate = intermediate
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                val f = it.animatedValue as Float
                this@IntermediateProgressView.progress = startProgress + (progress - startProgress) * f
                this@IntermediateProgressView.intermediate = startIntermediate + (intermediate - startIntermediate) * f
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        val size = minOf(width, height).toFloat()
        bounds.set(
            (width - size) / 2 + inset, (height - size) / 2 + inset,
            (width + size) / 2 - inset, (height + size) / 2 - inset
        )
        canvas.drawArc(bounds, 0f, 360f, false, backgroundPaint)
        canvas.drawArc(bounds, -90f, 360f * progress.coerceIn(0f, 100f) / 100f, false, progressPaint)
        canvas.drawArc(bounds, -90f, 360f * intermediate.coerceIn(0f, 100f) / 100f, false, intermediatePaint)
    }
}
