/*
 * Lets the user pick list items in a separate selection mode and tracks which items are picked,
 * matching them mainly by id. Mode changes go through the mode setter, which reports to
 * onModeChanged. Entering or leaving the mode also animates every tracked selectable view holder.
 * Selection changes are reported to onSelectionChanged with the adapter's own live set. setData
 * drops selections whose ids are gone.
 */
package de.zendedex.app.android.adapters.base

import de.zendedex.app.android.adapters.OnOfficeLoadingAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem
import de.zendedex.app.base.adapters.GenericAdapter.ViewHolder
import java.lang.ref.WeakReference

abstract class SelectableAdapter : OnOfficeLoadingAdapter() {

    enum class Mode { STANDARD, SELECTION }

    /**
     * Fires the callback on every assignment, even an unchanged one; enterSelectionMode and
     * leaveSelectionMode guard against that themselves.
     */
    internal var mode = Mode.STANDARD
        set(value) {
            field = value
            onModeChanged?.invoke(value)
        }

    /**
     * Weak references let holders be collected; cleared entries are skipped through get()?.
     */
    private val selectableViewHolders = mutableListOf<WeakReference<SelectableViewHolder>>()
    private val selectedItems = mutableSetOf<ListItem>()

    var onModeChanged: ((Mode) -> Unit)? = null
    var onSelectionChanged: ((Set<ListItem>) -> Unit)? = null

    val selectionMode: Mode get() = mode

    fun toggleSelectionMode() {
        if (mode == Mode.STANDARD)
            enterSelectionMode()
        else
            leaveSelectionMode()
    }

    /**
     * Result order follows content, not selection order; in STANDARD mode every item counts as
     * selected.
     */
    fun getSelectedItems(): List<ListItem> = when (mode) {
        Mode.STANDARD -> content
        Mode.SELECTION -> content.filter { selectedItems.map { it.id }.contains(it.id) }
    }

    /**
     * Compares ids, so a different instance with the same id counts as selected.
     */
    fun isSelected(item: ListItem): Boolean = selectedItems.map { it.id }.contains(item.id)

    fun toggleSelection(item: ListItem) {
        if (isSelected(item))
            removeSelection(item)
        else
            addSelection(item)
    }

    /**
     * Does not switch modes; it adds every content item of the given class and redraws all rows.
     */
    fun selectAll(type: Class<out ListItem>) {
        selectedItems.addAll(super.content.filterIsInstance(type))
        onSelectionChanged?.invoke(selectedItems)
        super.notifyDataSetChanged()
    }

    fun deselectAll() {
        selectedItems.clear()
        onSelectionChanged?.invoke(selectedItems)
        super.notifyDataSetChanged()
    }

    internal fun enterSelectionMode() {
        if (mode != Mode.SELECTION) {
            mode = Mode.SELECTION

            for (vh in selectableViewHolders) vh.get()?.showSelection(true, true)
        }
    }

    fun leaveSelectionMode() {
        if (mode != Mode.STANDARD) {
            mode = Mode.STANDARD

            for (vh in selectableViewHolders) vh.get()?.showSelection(false, true)

            // Cleared after the mode switch, so the callback reports an empty set.
            selectedItems.clear()
            onSelectionChanged?.invoke(selectedItems)
        }
    }

    internal fun addSelection(item: ListItem) {
        // A repeated add is ignored and fires no callback.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item)
            onSelectionChanged?.invoke(selectedItems)
        }
    }

    internal fun removeSelection(item: ListItem) {
        // Removes every selected item sharing the id; the callback fires only if something was
        // removed.
        if (selectedItems.removeAll { it.id == item.id }) {
            onSelectionChanged?.invoke(selectedItems)
        }
    }

    override fun onCreatedVH(vh: ViewHolder) {
        super.onCreatedVH(vh)

        if (vh is SelectableViewHolder) selectableViewHolders.add(WeakReference(vh))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is SelectableViewHolder) holder.onRecycled()
    }

    override fun setData(data: List<ListItem>) {
        super.setData(data)

        // Example: selected ids {1,3}, new data ids {1,2}; id 3 is dropped and the callback fires
        // once.
        val removeFromSelection = selectedItems.filter { !data.map { it.id }.contains(it.id) }
        if (removeFromSelection.isNotEmpty()) {
            selectedItems.removeAll(removeFromSelection)
            onSelectionChanged?.invoke(selectedItems)
        }
    }

    /**
     * Back press is consumed only in selection mode, which it also leaves.
     */
    fun handleBackPress(): Boolean = when (mode) {
        Mode.STANDARD -> false
        Mode.SELECTION -> true.also { leaveSelectionMode() }
    }
}
