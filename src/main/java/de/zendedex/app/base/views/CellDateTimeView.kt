/*
 * Builds a cell on LayoutCellValueViewBinding that shows a title, a formatted date/time or a
 * fallback text, and a hint. Every property setter, colour setter and setEnabled calls updateUI,
 * which rebuilds all texts and colours from the current state, so the setters may be called in any
 * order. The arrow is hidden, and a tap reaches onCellClicked only while the cell is enabled.
 */
package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.databinding.LayoutCellValueViewBinding
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Cell showing a date, a time or both; a tap calls [onCellClicked], which usually opens a picker.
 */
class CellDateTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = LayoutCellValueViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var showColon = true
    /**
     * The default colours are taken from the inflated views, so the layout's colours apply until a
     * setter replaces them.
     */
    private var titleTextColor = binding.tvTitle.currentTextColor
    private var valueTextColor = binding.tvValue.currentTextColor

    var title: String? = null
        set(value) {
            field = value
            updateUI()
        }

    var hint: String? = null
        set(value) {
            field = value
            updateUI()
        }

    /**
     * Text shown while no [dateTime] is set.
     */
    var value: String? = null
        set(value) {
            field = value
            updateUI()
        }

    var isShowDate: Boolean = true
        set(value) {
            field = value
            updateUI()
        }

    var isShowTime: Boolean = false
        set(value) {
            field = value
            updateUI()
        }

    var dateTime: DateTime? = null
        set(value) {
            field = value
            updateUI()
        }

    var onCellClicked: (() -> Unit)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CellValueView).apply {
            title = getString(R.styleable.CellValueView_title)
            recycle()
        }
        binding.ivArrow.visibility = View.GONE
        setOnClickListener {
            if (isEnabled) onCellClicked?.invoke()
        }
        // Property initializers do not run the setters, so this call applies the state once even
        // when the layout gives no title.
        updateUI()
    }

    /**
     * The dateTime property already produces setDateTime and getDateTime on the JVM, so these
     * functions need other JVM names to avoid a signature clash.
     */
    @JvmName("setDateTimeValue")
    fun setDateTime(dateTime: DateTime?) {
        this.dateTime = dateTime
    }

    @JvmName("getDateTimeValue")
    fun getDateTime(): DateTime? = dateTime

    fun setShowColon(show: Boolean) {
        showColon = show
        updateUI()
    }

    fun setTitleTextColor(color: Int) {
        titleTextColor = color
        updateUI()
    }

    fun setValueTextColor(color: Int) {
        valueTextColor = color
        updateUI()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateUI()
    }

    private fun updateUI() {
        val title = title
        // An empty title gives no text, and with showColon the title "Start" becomes "Start:".
        binding.tvTitle.text = if (title.isNullOrEmpty()) null else if (showColon) "$title:" else title
        binding.tvTitle.setTextColor(titleTextColor)
        // A set dateTime wins over value, which is shown only while dateTime is null.
        val text = dateTime?.let { format(it) } ?: value
        binding.tvValue.text = text
        binding.tvValue.setTextColor(
            if (isEnabled) valueTextColor else ContextCompat.getColor(context, CellValueViewKt.disabledColor)
        )
        binding.tvHint.text = hint
        // The hint appears only when nothing else is shown. An empty value string still counts as
        // shown and hides the hint.
        binding.tvHint.visibility = if (hint != null && text == null) View.VISIBLE else View.GONE
    }

    private fun format(dateTime: DateTime): String {
        // With neither flag set, the date is still printed. For example, isShowDate=false with
        // isShowTime=true uses Joda's short time format.
        val formatter = when {
            isShowDate && isShowTime -> DateTimeFormat.mediumDateTime()
            isShowTime -> DateTimeFormat.shortTime()
            else -> DateTimeFormat.mediumDate()
        }
        return formatter.print(dateTime)
    }
}
