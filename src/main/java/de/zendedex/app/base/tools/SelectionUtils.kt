/*
 * Shows AlertDialog pickers over KeyValue lists, in single or multi mode. Each variant fills a
 * mutable list with the preselected entries, a checked callback keeps that list current, and the
 * OK button hands a copy of it to onSelected. selectSimple wraps each string as a KeyValue built
 * from that string twice and maps the result back through value, turning null into "". selectV2
 * shows a SelectionDialogV2Wrapper view instead of the builder's own list, and in single mode it
 * reports and closes on the first pick.
 */
package de.zendedex.app.base.tools

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import de.zendedex.app.base.R

fun select(
    context: Context,
    title: String?,
    items: List<KeyValue>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    onSelected: (List<KeyValue>) -> Unit
) = select(context, title, items, selectedItems, isMulti, onSelected, null)

fun select(
    context: Context,
    title: String?,
    items: List<KeyValue>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    onSelected: (List<KeyValue>) -> Unit,
    onDismissed: ((DialogInterface) -> Unit)?
) {
    // Keeps the entries whose id is preselected, in items order; a null selectedItems gives an
    // empty list.
    val userItems = items.filter { selectedItems?.contains(it.id) == true }.toMutableList()
    val onItemChecked: (KeyValue, Boolean) -> Unit = { key, checked ->
        if (!isMulti && checked) userItems.clear()
        if (checked) {
            userItems.add(key)
        } else {
            userItems.remove(key)
        }
    }
    // The wrapper applies R.style.AlertDialogCustom to the dialog.
    val builder = AlertDialog.Builder(
        ContextThemeWrapper(context, R.style.AlertDialogCustom)
    )
    builder.setTitle(title)
    if (isMulti) {
        builder.createMultiChoice(items, selectedItems, onItemChecked)
    } else {
        // Only the first preselected id sets the radio button, though userItems may hold more
        // entries until a pick clears it.
        builder.createSingleChoice(items, selectedItems?.firstOrNull(), onItemChecked)
    }
    onDismissed?.let {
        builder.setOnDismissListener(it)
    }
    // toList hands over a snapshot, so later checks do not change a list the caller already has.
    builder.setPositiveButton(R.string.ButtonOK) { _, _ ->
        onSelected(userItems.toList())
    }
    builder.show()
}

fun selectV2(
    context: Context,
    title: String?,
    items: List<KeyValue>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    withSearch: Boolean = true,
    withQuery: String? = null,
    onSelected: (List<KeyValue>) -> Unit
) = selectV2(context, title, items, selectedItems, isMulti, withSearch, withQuery, onSelected, null)

fun selectV2(
    context: Context,
    title: String?,
    items: List<KeyValue>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    withSearch: Boolean = true,
    withQuery: String? = null,
    onSelected: (List<KeyValue>) -> Unit,
    onDismissed: ((DialogInterface) -> Unit)?
) {
    // Stays null until builder.show returns; the callback reads it only when the user picks, which
    // happens after the dialog is shown.
    var dialog: Dialog? = null
    val userItems = items.filter { selectedItems?.contains(it.id) == true }.toMutableList()
    val onItemChecked: (KeyValue, Boolean) -> Unit = { key, checked ->
        if (!isMulti && checked) userItems.clear()
        if (checked) {
            userItems.add(key)
            // In single mode a pick completes the selection right away
            if (!isMulti){
                onSelected(userItems.toList())
                // Dismissing also runs the onDismissed listener if one was set; the OK handler
                // does not run, so each pick reports only once.
                dialog?.dismiss()
            }
        } else {
            userItems.remove(key)
        }
    }
    val builder = AlertDialog.Builder(
        ContextThemeWrapper(context, R.style.AlertDialogCustom)
    )
    builder.setView(
        SelectionDialogV2Wrapper(context, isMulti, title, items, selectedItems, withSearch, withQuery, onItemChecked).rootView
    )
    onDismissed?.let {
        builder.setOnDismissListener(it)
    }
    builder.setPositiveButton(R.string.ButtonOK) { _, _ ->
        onSelected(userItems.toList())
    }
    dialog = builder.show()
}

fun selectSimple(
    context: Context,
    title: String?,
    items: List<String>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    onSelected: (List<String>) -> Unit
) = select(
    context,
    title,
    items.map { KeyValue(it, it) },
    selectedItems,
    isMulti,
    { selection ->
        onSelected(selection.map { it.value ?: "" })

    },
    null
)

fun selectSimple(
    context: Context,
    title: String?,
    items: List<String>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    onSelected: (List<String>) -> Unit,
    onDismissed: (DialogInterface) -> Unit
) = select(
    context,
    title,
    items.map { KeyValue(it, it) },
    selectedItems,
    isMulti,
    { selection ->
        onSelected(selection.map { it.value ?: "" })

    },
    { onDismissed(it) }
)

private fun AlertDialog.Builder.createSingleChoice(
    items: List<KeyValue>,
    checkedItem: String?,
    onChecked: (KeyValue, Boolean) -> Unit
) {
    val ids = items.map { it.id }
    val values = items.map { it.value }
    // Both a null checkedItem and an id not found give -1, which presets no radio button.
    val checkedIndex = checkedItem?.let { ids.indexOf(checkedItem) } ?: -1
    setSingleChoiceItems(
        values.toTypedArray(),
        checkedIndex,
        { _, which ->
            onChecked(items[which], true)
        }
    )
}

private fun AlertDialog.Builder.createMultiChoice(
    items: List<KeyValue>,
    checkedItems: List<String>?,
    onChecked: (KeyValue, Boolean) -> Unit
) {
    val ids = items.map { it.id }
    val values = items.map { it.value }
    // Without preselection the array holds one false per item, so values and checked match in
    // length.
    val checked = checkedItems?.let { checkedItems ->
        ids.map { id ->
            checkedItems.contains(id)
        }
    }
        ?: ids.map { false }
    // checked has one flag per value, in the same order, as the builder expects.
    setMultiChoiceItems(
        values.toTypedArray(),
        checked.toBooleanArray()
    ) { _, which, isChecked ->
        onChecked(items[which], isChecked)
    }
}
