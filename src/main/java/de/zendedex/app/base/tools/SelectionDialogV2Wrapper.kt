/*
 * Builds the selection dialog's view from a DialogSelectBinding, with one CheckBox or RadioButton
 * per item created in the order of items, so buttons and items share indexes. Every check change
 * goes through onChecked, which in single mode unchecks the other buttons before reporting to
 * onItemChecked. Typing in the search field calls filter, which only toggles visibility and never
 * changes check states. Callers take rootView and place it in their dialog.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import de.zendedex.app.base.databinding.DialogSelectBinding

/**
 * Content of the selection dialog: a title, an optional search field and one check box (or radio
 * button in single mode) per item; the search hides items whose text does not contain the query.
 */
class SelectionDialogV2Wrapper(
    context: Context,
    private val isMulti: Boolean,
    title: String?,
    private val items: List<KeyValue>,
    selectedItems: List<String>?,
    withSearch: Boolean,
    withQuery: String?,
    private val onItemChecked: (KeyValue, Boolean) -> Unit
) {
    private val binding = DialogSelectBinding.inflate(LayoutInflater.from(context))

    val rootView: View
        get() = binding.root

    private val buttons: List<CompoundButton>

    init {
        binding.tvTitle.text = title
        binding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The check state is set before the listener is attached, so items preselected through
        // selectedItems are not reported to onItemChecked.
        buttons = items.map { item ->
            val button: CompoundButton = if (isMulti) CheckBox(context) else RadioButton(context)
            button.text = item.value
            button.isChecked = selectedItems?.contains(item.id) == true
            button.setOnCheckedChangeListener { _, checked -> onChecked(button, item, checked) }
            binding.selectionContainer.addView(button)
            button
        }

        val searchVisibility = if (withSearch) View.VISIBLE else View.GONE
        binding.etSearchInput.visibility = searchVisibility
        binding.ivSearchIcon.visibility = searchVisibility
        binding.etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filter(s?.toString())
            }
        })
        // This runs after the TextWatcher is attached, so setting the initial query already
        // filters the list.
        if (withSearch && !withQuery.isNullOrEmpty()) {
            binding.etSearchInput.setText(withQuery)
        }
    }

    private fun onChecked(button: CompoundButton, item: KeyValue, checked: Boolean) {
        if (!isMulti && checked) {
            // Unchecking another button fires that button's own listener, so onItemChecked also
            // receives (thatItem, false) for the item that was chosen before.
            buttons.filter { it !== button && it.isChecked }.forEach { it.isChecked = false }
        }
        onItemChecked(item, checked)
    }

    private fun filter(query: String?) {
        items.forEachIndexed { index, item ->
            val visible = query.isNullOrBlank() || item.value?.contains(query.trim(), ignoreCase = true) == true
            buttons[index].visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
