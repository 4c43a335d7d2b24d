package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet

/**
 * Cell with a title and a single-line text field. The listeners only hear the user's typing, not
 * values set from code.
 */
class CellTextEditInlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CellTextEditView(context, attrs) {

    override val disabledColor: Int
        get() = CellTextEditInlineViewKt.disabledColor

    init {
        binding.etValue.setSingleLine(true)
    }

    var inputType: Int
        get() = binding.etValue.inputType
        set(value) {
            binding.etValue.inputType = value
        }

    fun setMinLines(minLines: Int) {
        binding.etValue.minLines = minLines
    }

    /**
     * A tap on the cell's title area; the text field keeps its own touch handling.
     */
    fun setOnCellClicked(listener: () -> Unit) {
        setOnClickListener { if (isEnabled) listener() }
    }

    override fun setOnKeyListener(l: OnKeyListener?) {
        binding.etValue.setOnKeyListener(l)
    }
}
