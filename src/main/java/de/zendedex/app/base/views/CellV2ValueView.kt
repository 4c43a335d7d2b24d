/*
 * Shows a titled value row: a title, a value, an optional arrow, a separator and a strip of action
 * icons, all inflated from one layout. Each public property setter stores its value and calls
 * updateUI, which pushes every property onto the child views at once, so the order in which they
 * are set doesn't matter. Action icons are kept in a list and rebuilt into their container on each
 * change. Only the texts and three flags survive state restoration.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.customview.view.AbsSavedState
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.dp

open class CellV2ValueView : ConstraintLayout {

    var title: String? = null
        set(value) {
            field = value
            updateUI()
        }
    var value: String? = null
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
    var maxLines: Int = Int.MAX_VALUE
        set(value) {
            field = value
            updateUI()
        }
    var showArrow: Boolean = false
        set(value) {
            field = value
            updateUI()
        }
    var valueTextColor: Int = 0
        set(value) {
            field = value
            updateUI()
        }
    var titleTextColor: Int = 0
        set(value) {
            field = value
            updateUI()
        }

    /**
     * Receives this view's id. Setting it makes the row clickable on the next updateUI, provided
     * the view is enabled.
     */
    var onCellClicked: ((Int) -> Unit)? = null
        set(value) {
            field = value
            updateUI()
        }

    private lateinit var tvTitle: TextView
    private lateinit var tvValue: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var separator: View
    private lateinit var backgroundView: View
    private lateinit var actionContainer: ViewGroup

    /**
     * The explicit name keeps this method's JVM signature apart from the property setter
     * setValue(String?), which would otherwise clash with it; the same holds for the two methods
     * below.
     */
    @JvmName("setValueText")
    fun setValue(value: String?) { this.value = value }

    @JvmName("setOnCellClickedListener")
    fun setOnCellClicked(listener: ((Int) -> Unit)?) { onCellClicked = listener }

    @JvmName("setValueTextColorValue")
    fun setValueTextColor(color: Int) { valueTextColor = color }

    private val actions = mutableListOf<ActionV2>()

    /**
     * Holds the background the layout gave backgroundView, so it can be put back whenever the row
     * becomes clickable again.
     */
    private var mClickDrawable: Drawable? = null

    /**
     * Both constructors must call setup, because the lateinit views it assigns are read by
     * updateUI from every property setter.
     */
    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(context, attrs)
    }

    /**
     * The click listener and its background are attached only when a callback exists and the view
     * is enabled, so disabling the row removes both its click handling and its pressed look.
     */
    private fun updateUI() {
        tvTitle.text = if (title.isNullOrEmpty()) null else (if (showColon) "$title" else title)
        tvValue.text = value
        tvTitle.setTextColor(titleTextColor)
        // While disabled, the value colour is replaced but valueTextColor keeps its stored colour,
        // so enabling the row again brings that colour back.
        tvValue.setTextColor(if (isEnabled) valueTextColor else ContextCompat.getColor(context, CellV2ValueViewKt.disabledColor))
        tvValue.maxLines = maxLines
        ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
        separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
        if (onCellClicked != null && isEnabled) {
            backgroundView.setOnClickListener {
                onCellClicked?.invoke(id)
            }
            backgroundView.background = mClickDrawable
        } else {
            backgroundView.setOnClickListener(null)
            backgroundView.background = null
        }
    }

    fun addAction(id: Int, icon: Int, tint: Int, data: String?, onClick: ((Int, String?) -> Unit)?) {
        actions.add(ActionV2(id, icon, tint, data, onClick))
        updateActions()
    }

    fun clearActions() {
        actions.clear()
        updateActions()
    }

    private fun updateActions() {
        actionContainer.removeAllViews()
        // All icons share one 32 by 32 LayoutParams instance with 4 of padding on each side.
        val iconSize = 32.dp()
        val iconPadding = 4.dp()
        val layout = LinearLayout.LayoutParams(iconSize, iconSize)
        actions.forEach {
            ImageView(context).also { iv ->
                iv.setImageResource(it.icon)
                iv.setColorFilter(ContextCompat.getColor(context, it.tint))
                iv.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                // isEnabled is read when the icon is tapped, not when it is built, so an icon
                // built earlier still ignores taps while the row is disabled.
                if (it.onClick != null) iv.setOnClickListener { _ -> if (isEnabled) it.onClick.invoke(it.id, it.data) }
                actionContainer.addView(iv, layout)
            }
        }
    }

    /**
     * The override re-runs updateUI so the value colour and cell click handling follow the new
     * enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateUI()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // A state that is not a SavedState goes straight to the superclass, and no field of this
        // view is touched.
        if (parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }

        val state: SavedState = parcelable
        super.onRestoreInstanceState(state.superState)

        title = state.title
        value = state.value
        showSeparator = state.showSeparator
        showColon = state.showColon
        showArrow = state.showArrow
    }

    /**
     * Returns null if the superclass gives no state. maxLines, the colours and the actions are not
     * saved.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return superState?.let {
            val state = SavedState(superState)
            state.title = title
            state.value = value
            state.showSeparator = showSeparator
            state.showColon = showColon
            state.showArrow = showArrow
            state
        }
    }

    // Keeps the texts and display flags across view state restoration
    private class SavedState : AbsSavedState {

        internal var title: String? = null
        internal var value: String? = null
        internal var showSeparator: Boolean = false
        internal var showColon: Boolean = false
        internal var showArrow: Boolean = false

        constructor(superState: Parcelable) : super(superState)

        /**
         * Fields are read in the same order writeToParcel writes them. Booleans travel as 1 or 0,
         * and any value above 0 reads as true.
         */
        constructor(parcel: Parcel, loader: ClassLoader? = CellV2ValueView::class.java.classLoader) : super(parcel, loader) {
            title = parcel.readString()
            value = parcel.readString()
            showSeparator = parcel.readInt() > 0
            showColon = parcel.readInt() > 0
            showArrow = parcel.readInt() > 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // A null title or value is written as an empty string, so it comes back as "" rather
            // than null. updateUI shows an empty title the same as a missing one.
            out.writeString(title ?: "")
            out.writeString(value ?: "")
            out.writeInt(if (showSeparator) 1 else 0)
            out.writeInt(if (showColon) 1 else 0)
            out.writeInt(if (showArrow) 1 else 0)
        }

        /**
         * Naming the companion CREATOR exposes it as the static creator field that Parcelable
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Replaces every action with a single icon that has no click handler; setCanceledButton does
     * the same with a different icon.
     */
    fun setCheckedButton() {
        clearActions()
        addAction(1, R.drawable.ic_circle_check_solid, R.color.colorPrimary, null, null)
    }

    fun setCanceledButton() {
        clearActions()
        addAction(1, R.drawable.ic_ban_solid, R.color.colorPrimary, null, null)
    }

    protected open fun setup(context: Context, attrs: AttributeSet?) {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_cell_v2_value_view, this, true)
        tvTitle = layout.findViewById(R.id.tvTitle)
        tvValue = layout.findViewById(R.id.tvValue)
        ivArrow = layout.findViewById(R.id.ivArrow)
        separator = layout.findViewById(R.id.separator)
        backgroundView = layout.findViewById(R.id.background)
        actionContainer = layout.findViewById(R.id.actionContainer)
        // The layout's own background and text colours are read here, before any attribute is
        // applied, so they serve as the defaults.
        mClickDrawable = backgroundView.background
        valueTextColor = tvValue.currentTextColor
        titleTextColor = tvTitle.currentTextColor
        // A colour of 0 counts as unset and falls back to colorPrimary.
        if (valueTextColor == 0) valueTextColor = ContextCompat.getColor(context, R.color.colorPrimary)
        if (titleTextColor == 0) titleTextColor = ContextCompat.getColor(context, R.color.colorPrimary)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        minHeight = resources.getDimensionPixelSize(R.dimen.cell_v2_min_height)
        // Every attribute falls back to the value already held when it is absent. showColon has no
        // attribute and stays true.
        if (attrs != null) {
            val ta = this.context.obtainStyledAttributes(attrs, R.styleable.CellV2ValueView)
            title = ta.getString(R.styleable.CellV2ValueView_title)
            value = ta.getString(R.styleable.CellV2ValueView_value)
            showArrow = ta.getBoolean(R.styleable.CellV2ValueView_arrow, false)
            showSeparator = ta.getBoolean(R.styleable.CellV2ValueView_separator, true)
            titleTextColor = ta.getInteger(R.styleable.CellV2ValueView_titleColor, titleTextColor)
            valueTextColor = ta.getInteger(R.styleable.CellV2ValueView_valueColor, valueTextColor)
            maxLines = ta.getInteger(R.styleable.CellV2ValueView_maxLines, maxLines)
            ta.recycle()
        }
        // Called once more at the end, so the final state is shown even when attrs is null and no
        // setter has run after the lookups.
        updateUI()
    }
}
