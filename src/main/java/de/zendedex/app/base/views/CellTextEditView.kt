package de.zendedex.app.base.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.databinding.LayoutCellTexteditViewBinding

/**
 * Cell with a title above a multi-line text field. The listeners only hear the user's typing, not
 * values set from code.
 */
open class CellTextEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    protected val binding = LayoutCellTexteditViewBinding.inflate(LayoutInflater.from(context), this)

    private var showColon = true
    private var titleTextColor = binding.tvTitle.currentTextColor
    private var valueTextColor = binding.etValue.currentTextColor
    private var settingFromCode = false
    protected open val disabledColor: Int
        get() = CellTextEditViewKt.disabledColor
    private var onTextChanged: ((String) -> Unit)? = null
    private var afterTextChanged: ((String) -> Unit)? = null

    var title: String? = null
        set(value) {
            field = value
            updateUI()
        }

    var hint: String? = null
        set(value) {
            field = value
            binding.etValue.hint = value
        }

    var value: String?
        get() = binding.etValue.text?.toString()
        set(value) {
            settingFromCode = true
            binding.etValue.setText(value)
            settingFromCode = false
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CellValueView).apply {
            title = getString(R.styleable.CellValueView_title)
            recycle()
        }
        binding.tvHint.visibility = View.GONE
        binding.etValue.minLines = 3
        binding.etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!settingFromCode) onTextChanged?.invoke(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
                if (!settingFromCode) afterTextChanged?.invoke(s?.toString() ?: "")
            }
        })
        updateUI()
    }

    @JvmName("setValueText")
    fun setValue(value: String?) {
        this.value = value
    }

    @JvmName("getValueText")
    fun getValue(): String? = value

    fun setOnTextChanged(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun setAfterTextChanged(listener: (String) -> Unit) {
        afterTextChanged = listener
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
        valueTextColor = color
        updateUI()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.etValue.isEnabled = enabled
        updateUI()
    }

    private fun updateUI() {
        val title = title
        binding.tvTitle.text = if (title.isNullOrEmpty()) null else if (showColon) "$title:" else title
        binding.tvTitle.setTextColor(titleTextColor)
        binding.etValue.setTextColor(
            if (isEnabled) valueTextColor else ContextCompat.getColor(context, disabledColor)
        )
    }
}
