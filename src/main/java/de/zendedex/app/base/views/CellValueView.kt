/*
 * A FrameLayout that inflates a title/value row and redraws it from its own properties. Each
 * property setter stores the new value and calls updateUI, which rebuilds every child view from
 * the current properties and the enabled flag. Action icons are kept in a separate list, and
 * updateActions recreates them in the action container whenever addAction or clearActions runs.
 * setup must run before anything else, because it binds the lateinit child views that updateUI
 * reads. Title, value and the separator, colon and arrow flags survive save and restore; colours,
 * hint, maxLines, fillWidth, the click callback and actions do not.
 */
package de.zendedex.app.base.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.customview.view.AbsSavedState
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.dp

/**
 * View für eine Zelle. In der ersten
 * Spalte der Titel und zweite Spalte der Wert.
 * Optional mit Pfeil und ein- und ausblendbarem
 * Separator am Ende.
 */
open class CellValueView : FrameLayout {
    /**
     * Clickable layer whose background switches between mClickDrawable and null, depending on
     * whether the cell is clickable.
     */
    private lateinit var backgroundView: View
    private lateinit var tvTitle: TextView
    private lateinit var tvValue: TextView
    private lateinit var tvHint: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var separator: View
    /**
     * Background taken from the inflated layout in setup and put back whenever the cell becomes
     * clickable again.
     */
    private var mClickDrawable: Drawable? = null
    private lateinit var actionContainer: ViewGroup

    var titleTextColor: Int = 0
        set(value) {
            field = value
            updateUI()
        }

    var valueTextColor: Int = 0
        set(value) {
            field = value
            updateUI()
        }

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

    var value: String? = null
        set(value) {
            field = value
            updateUI()
        }

    var showArrow: Boolean = false
        set(value) {
            field = value
            updateUI()
        }

    var showSeparator: Boolean = true
        set(value) {
            field = value
            updateUI()
        }

    var showColon: Boolean = true
        set(value) {
            field = value
            updateUI()
        }

    var fillWidth: Boolean = false
        set(value) {
            field = value
            updateUI()
        }

    /**
     * Receives the view's own id when the cell is tapped.
     */
    var onCellClicked: ((Int) -> Unit)? = null
        set(value) {
            field = value
            updateUI()
        }
    var maxLines: Int = Int.MAX_VALUE
        set(value) {
            field = value
            updateUI()
        }

    /**
     * These renamed JVM names keep the functions from clashing with the JVM setters the properties
     * already generate under the same name and signature.
     */
    @JvmName("setValueText")
    fun setValue(value: String?) { this.value = value }

    @JvmName("setOnCellClickedListener")
    fun setOnCellClicked(listener: ((Int) -> Unit)?) { onCellClicked = listener }

    @JvmName("setValueTextColorValue")
    fun setValueTextColor(color: Int) { valueTextColor = color }

    private val actions = mutableListOf<Action>()

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    /**
     * Every call drops all icon views and recreates them from actions, so adding one action
     * rebuilds the whole row.
     */
    private fun updateActions() {
        actionContainer.removeAllViews()
        val size = 32.dp()
        // 64 / 16 is 4, so each icon gets 4.dp() of padding on every side inside its 32.dp()
        // square.
        val iconPadding = (64 / 16).dp()
        // One LayoutParams instance is shared by all icons, so all of them get the same size.
        val layoutParams = LinearLayout.LayoutParams(size, size)

        actions.forEach { action ->
            val iv = ImageView(context)
            iv.setImageResource(action.icon)
            iv.setColorFilter(ContextCompat.getColor(context, action.tint))
            iv.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            if (action.onClick != null) {
                // Clicks on an action are ignored while the cell is disabled
                iv.setOnClickListener {
                    if (isEnabled) {
                        // Passes back the id and data stored with the action, so one callback can
                        // tell several actions apart.
                        action.onClick!!.invoke(action.id, action.data)
                    }
                }
            }
            actionContainer.addView(iv, layoutParams)
        }
    }

    private fun updateUI() {
        // A null or empty title leaves the title blank; "Name" becomes "Name:" while showColon is
        // true.
        title?.let {
            if (it.isNotEmpty()) {
                tvTitle.text = if (showColon) "$it:" else it
            } else {
                tvTitle.text = null
            }
        } ?: run {
            tvTitle.text = null
        }
        tvValue.text = value
        tvTitle.setTextColor(titleTextColor)

        // A disabled cell shows its value in the shared disabled colour, whatever valueTextColor
        // holds.
        tvValue.setTextColor(if (isEnabled) valueTextColor else ContextCompat.getColor(context, CellValueViewKt.disabledColor))
        tvValue.maxLines = maxLines

        tvHint.text = hint
        // The hint shows only while value is null; an empty string value still hides it.
        tvHint.visibility = if (hint != null && value == null) View.VISIBLE else View.GONE

        ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
        separator.visibility = if (showSeparator) View.VISIBLE else View.GONE

        // The listener and the touch background are attached only when a callback exists and the
        // cell is enabled. setEnabled calls updateUI, so toggling the enabled state updates this
        // as well.
        if (onCellClicked == null || !isEnabled) {
            backgroundView.setOnClickListener(null)
            backgroundView.background = null
        } else {
            backgroundView.setOnClickListener {
                onCellClicked?.invoke(id)
            }
            backgroundView.background = mClickDrawable
        }

        // With fillWidth the title column shrinks to its text; otherwise it takes the fixed column
        // width from resources, which lines up the values of stacked cells.
        if (fillWidth) {
            tvTitle.layoutParams = tvTitle.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            tvTitle.layoutParams = tvTitle.layoutParams.apply {
                width = resources.getDimension(R.dimen.cell_column_0_width).toInt()
            }
        }
    }


    fun addAction(
        id: Int,
        icon: Int,
        tint: Int,
        data: String?,
        onClick: ((Int, String?) -> Unit)?
    ) {
        // Actions are shown in the order they were added; duplicate ids are not rejected.
        actions.add(Action(id, icon, tint, data, onClick))
        updateActions()
    }

    fun clearActions() {
        actions.clear()
        updateActions()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // A state that is not a SavedState is passed up unchanged and restores no cell fields.
        if (parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }
        super.onRestoreInstanceState(parcelable.superState)
        // Each assignment goes through its setter, so the views are redrawn on restore.
        title = parcelable.title
        value = parcelable.value
        showSeparator = parcelable.showSeparator
        showColon = parcelable.showColon
        showArrow = parcelable.showArrow
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // If the superclass saves nothing, the cell fields are not saved either.
        if (superState != null) {
            return SavedState(superState).also {
                it.title = title
                it.value = value
                it.showSeparator = showSeparator
                it.showColon = showColon
                it.showArrow = showArrow
            }
        }
        return superState
    }

    private class SavedState : AbsSavedState {

        internal var title: String? = null
        internal var value: String? = null
        internal var showSeparator: Boolean = false
        internal var showColon: Boolean = false
        internal var showArrow: Boolean = false

        constructor(superState: Parcelable) : super(superState)

        /**
         * Loader defaults to this view's class loader when the CREATOR builds the state from a
         * parcel.
         */
        constructor(`in`: Parcel, loader: ClassLoader? = CellValueView::class.java.classLoader) : super(
            `in`,
            loader
        ) {
            title = `in`.readString()
            value = `in`.readString()
            // Booleans travel as 1 or 0. Reads must follow the same order as the writes in
            // writeToParcel, or the fields get mixed up.
            showSeparator = `in`.readInt() > 0
            showColon = `in`.readInt() > 0
            showArrow = `in`.readInt() > 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(title)
            dest.writeString(value)
            dest.writeInt(if (showSeparator) 1 else 0)
            dest.writeInt(if (showColon) 1 else 0)
            dest.writeInt(if (showArrow) 1 else 0)
        }

        /**
         * Named CREATOR so that the Parcelable framework can find it by that name.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun setCanceledButton() {
        clearActions()
        // Passes a null onClick, so the icon gets no listener and is only a marker; clearActions
        // first keeps it the only icon.
        addAction(1, R.drawable.ic_ban_solid, R.color.colorPrimary, null, null)
    }

    fun setCheckedButton() {
        clearActions()
        addAction(1, R.drawable.ic_circle_check_solid, R.color.colorPrimary, null, null)
    }

    /**
     * Redraws after the enabled change so value colour and clickability follow it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateUI()
    }

    protected open fun setup(context: Context, attrs: AttributeSet?) {
        // Inflates with this as parent and attaches the result, so root and the child lookups come
        // from the inflated content.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_cell_value_view, this, true)

        tvTitle = root.findViewById(R.id.tvTitle)
        tvValue = root.findViewById(R.id.tvValue)
        tvHint = root.findViewById(R.id.tvHint)
        ivArrow = root.findViewById(R.id.ivArrow)
        separator = root.findViewById(R.id.separator)
        backgroundView = root.findViewById(R.id.background)
        actionContainer = root.findViewById(R.id.actionContainer)

        // Must be read before the colour assignments below. Their setters call updateUI, which
        // clears backgroundView.background while no click callback exists.
        mClickDrawable = backgroundView.background

        valueTextColor = tvValue.currentTextColor
        titleTextColor = tvTitle.currentTextColor

        // A colour of 0 is treated as unset and replaced by colorPrimary.
        if (valueTextColor == 0) {
            valueTextColor = ContextCompat.getColor(context, R.color.colorPrimary)
        }
        if (titleTextColor == 0) {
            titleTextColor = ContextCompat.getColor(context, R.color.colorPrimary)
        }
        attrs?.let {
            // XML attributes override the defaults read above; the current colours and maxLines
            // act as fallbacks, so missing attributes keep them. Each assignment triggers its own
            // redraw.
            this.context.obtainStyledAttributes(it, R.styleable.CellValueView).apply {
                title = getString(R.styleable.CellValueView_title)
                value = getString(R.styleable.CellValueView_value)

                showArrow = getBoolean(R.styleable.CellValueView_arrow, false)
                showSeparator = getBoolean(R.styleable.CellValueView_separator, true)

                titleTextColor = getInteger(R.styleable.CellValueView_titleColor, titleTextColor)
                valueTextColor = getInteger(R.styleable.CellValueView_valueColor, valueTextColor)

                maxLines = getInteger(R.styleable.CellValueView_maxLines, maxLines)

                fillWidth = getBoolean(R.styleable.CellValueView_fillWidth, fillWidth)

                // Releases the TypedArray once all attributes are read.
                recycle()
            }
        }

        // Redraws once more after all fields are set, which also covers the case where no
        // attributes were given.
        updateUI()
    }
}
