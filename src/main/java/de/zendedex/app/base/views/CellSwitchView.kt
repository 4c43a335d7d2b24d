/*
 * Builds a horizontal row with a title filling the width and a SwitchCompat at the end. Changes
 * made in code go through switchIsChecked, which raises settingFromCode around the change so the
 * switch listener stays silent. Changes made by the user, by tapping either the switch or the
 * enabled row, reach both onCheckedChanged and onCellClicked. updateUI handles only the title text
 * and colour.
 */
package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.dp

/**
 * Cell with a title and a switch. [onCellClicked] and the checked-changed listener only hear the
 * user's changes, not values set from code.
 */
class CellSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvTitle = TextView(context)
    private val switch = SwitchCompat(context)

    private var showColon = true
    private var notSaved = false
    private var titleTextColor = tvTitle.currentTextColor
    /**
     * This flag is true only while a switchIsChecked assignment is running.
     */
    private var settingFromCode = false
    private var onCheckedChanged: ((Boolean) -> Unit)? = null

    var title: String? = null
        set(value) {
            field = value
            updateUI()
        }

    var switchIsChecked: Boolean
        get() = switch.isChecked
        set(value) {
            // For example, setting switchIsChecked = true on an unchecked switch fires the
            // listener inside this window, and the listener then skips both callbacks.
            settingFromCode = true
            switch.isChecked = value
            settingFromCode = false
        }

    var onCellClicked: ((Int, Boolean) -> Unit)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CellValueView).apply {
            title = getString(R.styleable.CellValueView_title)
            recycle()
        }
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(16.dp(), 8.dp(), 16.dp(), 8.dp())
        addView(tvTitle, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(switch, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        switch.setOnCheckedChangeListener { _, isChecked ->
            if (!settingFromCode) {
                // onCheckedChanged runs before onCellClicked, and onCellClicked also receives the
                // view id.
                onCheckedChanged?.invoke(isChecked)
                onCellClicked?.invoke(id, isChecked)
            }
        }
        setOnClickListener {
            // toggle changes the state just like a user tap, so the listener reports the change.
            if (isEnabled) switch.toggle()
        }
        updateUI()
    }

    @JvmName("setSwitchIsCheckedValue")
    fun setSwitchIsChecked(checked: Boolean) {
        switchIsChecked = checked
    }

    fun setOnCheckedChanged(listener: (Boolean) -> Unit) {
        onCheckedChanged = listener
    }

    fun setShowColon(show: Boolean) {
        showColon = show
        updateUI()
    }

    fun setTitleTextColor(color: Int) {
        titleTextColor = color
        updateUI()
    }

    fun setValueTextColor(color: Int) {
        switch.setTextColor(color)
    }

    /**
     * Marks the title while the switch differs from the saved value.
     */
    fun setNotSaved(notSaved: Boolean) {
        this.notSaved = notSaved
        updateUI()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The row checks isEnabled itself, but the switch receives taps directly and so must be
        // disabled on its own.
        switch.isEnabled = enabled
    }

    private fun updateUI() {
        val title = title
        tvTitle.text = if (title.isNullOrEmpty()) null else if (showColon) "$title:" else title
        // notSaved overrides any colour set with setTitleTextColor until it is cleared.
        tvTitle.setTextColor(if (notSaved) ContextCompat.getColor(context, R.color.text_yellow) else titleTextColor)
    }
}
