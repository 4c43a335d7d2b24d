/*
 * Builds a FrameLayout holding a 32dp icon at the start, the title 48dp in, and a small count text
 * at the end. Setting count updates the text, the badge visibility and the icon tint together.
 * While the cell is enabled, a tap reports the view id and the current count to the listener set
 * with setOnIconClicked.
 */
package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.dp

/**
 * An icon and a title with a small counter badge (e.g. number of attachments); a tap calls the
 * icon callback with the view id and the current count. Title and icon come from app:title and
 * android:src.
 */
class CellIconAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val ivIcon = ImageView(context)
    private val tvCount = TextView(context)
    private val tvTitle = TextView(context)
    private var onIconClicked: ((Int, Int?) -> Unit)? = null

    var count: Int? = null
        set(value) {
            field = value
            tvCount.text = value?.toString()
            // Only positive counts show. A count of 3 shows "3" and tints the icon with
            // colorPrimary, while 0 or null hides the badge and uses the disabled colour.
            tvCount.visibility = if (value != null && value > 0) View.VISIBLE else View.GONE
            ivIcon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    if (value != null && value > 0) R.color.colorPrimary else CellIconAttachmentViewKt.disabledColor
                )
            )
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CellValueView).apply {
            tvTitle.text = getString(R.styleable.CellValueView_title)
            recycle()
        }
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src)).apply {
            getDrawable(0)?.let { ivIcon.setImageDrawable(it) }
            recycle()
        }
        setPadding(8.dp(), 8.dp(), 8.dp(), 8.dp())
        addView(ivIcon, LayoutParams(32.dp(), 32.dp(), Gravity.START or Gravity.CENTER_VERTICAL))
        // The 48dp start margin is the 32dp icon plus a 16dp gap.
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL).apply { marginStart = 48.dp() })
        tvCount.textSize = 10f
        addView(tvCount, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        // Running the setter once makes an empty cell start with the badge hidden and the icon in
        // the disabled tint.
        count = null
        setOnClickListener {
            if (isEnabled) onIconClicked?.invoke(id, count)
        }
    }

    /**
     * On the JVM this is named setCountValue, because the count property already produces
     * setCount(Integer).
     */
    @JvmName("setCountValue")
    fun setCount(count: Int?) {
        this.count = count
    }

    fun setIcon(icon: Int) {
        ivIcon.setImageResource(icon)
    }

    fun setOnIconClicked(listener: ((Int, Int?) -> Unit)?) {
        onIconClicked = listener
    }
}
