package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.dp

/**
 * Action cell with an icon and a title. While disabled it is greyed out and ignores taps; the
 * click callback receives the view id and the title.
 */
class CellIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val ivIcon = ImageView(context)
    private val tvTitle = TextView(context)
    private var onCellClicked: ((Int, String?) -> Unit)? = null
    private val enabledColor = ContextCompat.getColor(context, R.color.colorPrimary)

    var title: String?
        get() = tvTitle.text?.toString()
        set(value) {
            tvTitle.text = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CellValueView).apply {
            title = getString(R.styleable.CellValueView_title)
            recycle()
        }
        // The icon comes from android:src, code may set another one.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src)).apply {
            getDrawable(0)?.let { ivIcon.setImageDrawable(it) }
            recycle()
        }
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(16.dp(), 12.dp(), 16.dp(), 12.dp())
        addView(ivIcon, LayoutParams(24.dp(), 24.dp()).apply { marginEnd = 16.dp() })
        addView(tvTitle, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        setOnClickListener {
            if (isEnabled) onCellClicked?.invoke(id, title)
        }
        updateColors()
    }

    fun setIcon(icon: Int) {
        ivIcon.setImageResource(icon)
    }

    fun setOnCellClicked(listener: ((Int, String?) -> Unit)?) {
        onCellClicked = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColors()
    }

    private fun updateColors() {
        val color = if (isEnabled) enabledColor else ContextCompat.getColor(context, CellIconViewKt.disabledColor)
        tvTitle.setTextColor(color)
        ivIcon.setColorFilter(color)
    }
}
