/*
 * Builds a cell on LayoutCellValueViewBinding that shows a title and either a free value text or
 * the chosen entries of data. A tap while enabled runs showDialog, which opens select with the ids
 * of the current selection. The choice then replaces selectedItems, clears value and is passed to
 * onSelectionChanged. Every state change ends in updateUI, while setMulti and setData only affect
 * the next dialog and do not redraw.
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
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.tools.select

/**
 * Cell with a title and the chosen entries of a list; a tap opens the choice (single or multi).
 * A value set directly is shown instead of the chosen entries.
 */
class CellSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = LayoutCellValueViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var showColon = true
    private var multi = false
    private var data: List<KeyValue> = emptyList()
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

    var value: String? = null
        set(value) {
            field = value
            updateUI()
        }

    /**
     * The setter keeps the given list itself, whereas setSelectedItems stores a copy.
     */
    var selectedItems: MutableList<KeyValue> = mutableListOf()
        set(value) {
            field = value
            updateUI()
        }

    var onSelectionChanged: ((MutableList<KeyValue>?) -> Unit)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CellValueView).apply {
            title = getString(R.styleable.CellValueView_title)
            recycle()
        }
        binding.ivArrow.visibility = View.GONE
        super.setOnClickListener {
            if (isEnabled) showDialog()
        }
        updateUI()
    }

    fun setShowColon(show: Boolean) {
        showColon = show
        updateUI()
    }

    fun setMulti(multi: Boolean) {
        this.multi = multi
    }

    fun setData(data: List<KeyValue>?) {
        this.data = data ?: emptyList()
    }

    @JvmName("setSelectedItemList")
    fun setSelectedItems(items: List<KeyValue>) {
        selectedItems = items.toMutableList()
    }

    @JvmName("setOnSelectionChangedListener")
    fun setOnSelectionChanged(listener: ((MutableList<KeyValue>?) -> Unit)?) {
        onSelectionChanged = listener
    }

    @JvmName("setValueText")
    fun setValue(value: String?) {
        this.value = value
    }

    fun setTitleTextColor(color: Int) {
        titleTextColor = color
        updateUI()
    }

    fun setValueTextColor(color: Int) {
        valueTextColor = color
        updateUI()
    }

    fun showDialog() {
        // Only the ids of the current entries are handed over, together with title, data and
        // multi.
        select(context, title, data, selectedItems.map { it.id }, multi, { selection ->
            value = null
            selectedItems = selection.toMutableList()
            onSelectionChanged?.invoke(selectedItems)
        })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateUI()
    }

    private fun updateUI() {
        val title = title
        binding.tvTitle.text = if (title.isNullOrEmpty()) null else if (showColon) "$title:" else title
        binding.tvTitle.setTextColor(titleTextColor)
        // value wins if set. Otherwise the entry values are joined, so "Red" and "Blue" give "Red,
        // Blue", entries with a null value are skipped, and an empty result becomes null so the
        // hint can show.
        val text = value ?: selectedItems.mapNotNull { it.value }.joinToString(", ").ifEmpty { null }
        binding.tvValue.text = text
        binding.tvValue.setTextColor(
            if (isEnabled) valueTextColor else ContextCompat.getColor(context, CellSelectViewKt.disabledColor)
        )
        binding.tvHint.text = hint
        binding.tvHint.visibility = if (hint != null && text == null) View.VISIBLE else View.GONE
    }
}
