/*
 * Keeps a private list of ListItem values for a RecyclerView and uses each item's type as its view
 * type. Every data change goes through applyData. applyData diffs old against new, swaps the list
 * and dispatches only the needed insert, remove, move and change notifications, then tells the
 * optional OnDataAddedListener. Subclasses create holders in createVH, fill them in bindVH and can
 * adjust new holders in onCreatedVH.
 */
package de.zendedex.app.base.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list of [ListItem]s; the item's type is the view type, subclasses create and bind
 * the holders in [createVH] and [bindVH]. New data is applied with a diff by id and content.
 */
abstract class GenericAdapter : RecyclerView.Adapter<GenericAdapter.ViewHolder>() {

    /**
     * id and type together identify an item across updates; isContentSame decides whether an item
     * with that identity must be bound again.
     */
    interface ListItem {
        val id: String
        val type: Int
        fun isContentSame(other: ListItem): Boolean
    }

    abstract class AbstractListItem(override val id: String, override val type: Int) : ListItem {
        /**
         * By default only identity is compared, so a changed field is not rebound unless a
         * subclass overrides this.
         */
        override fun isContentSame(other: ListItem): Boolean = other.id == id && other.type == type
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnDataAddedListener {
        fun onDataAdded()
    }

    /**
     * Only applyData replaces its contents, so it always matches what the adapter last notified.
     */
    private val items: MutableList<ListItem> = mutableListOf()

    private var onDataAddedListener: OnDataAddedListener? = null

    /**
     * Returns the live list, not a copy, so it shows later updates.
     */
    val content: List<ListItem>
        get() = items

    open fun setData(data: List<ListItem>) {
        applyData(data)
    }

    /**
     * Both setData overloads erase to setData(List) on the JVM, so this one needs its own JVM
     * name.
     */
    @JvmName("setDataOfAny")
    fun setData(data: List<Any>) {
        // Every element must implement ListItem; any other element makes the cast throw before
        // anything changes.
        setData(data.map { it as ListItem })
    }

    open fun setDataImmediately(data: List<ListItem>) {
        applyData(data)
    }

    protected fun applyData(data: List<ListItem>) {
        // Snapshots are taken first, so the callback compares fixed lists even though items is
        // cleared below.
        val old = ArrayList(items)
        val new = ArrayList(data)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            // The same id under a different type counts as one removal plus one insertion, not as
            // an update.
            override fun areItemsTheSame(oldPos: Int, newPos: Int) =
                old[oldPos].id == new[newPos].id && old[oldPos].type == new[newPos].type

            override fun areContentsTheSame(oldPos: Int, newPos: Int) = old[oldPos].isContentSame(new[newPos])
        })
        // The list must hold the new data before dispatchUpdatesTo, since the RecyclerView may
        // call getItemCount and bind positions right away.
        items.clear()
        items.addAll(new)
        diff.dispatchUpdatesTo(this)
        // Fires after every apply, including clear and an unchanged list.
        onDataAddedListener?.onDataAdded()
    }

    fun addData(data: List<ListItem>?) {
        // Null or empty input changes nothing and does not fire the listener.
        if (data.isNullOrEmpty()) return
        // Appends through the open setData. Example: with [a, b] and data [c], the diff finds one
        // insertion at position 2.
        setData(items + data)
    }

    fun clear() {
        // Applying an empty list makes the diff remove every item, and the listener still fires.
        setData(emptyList<ListItem>())
    }

    fun setOnDataAddedListener(listener: OnDataAddedListener?) {
        onDataAddedListener = listener
    }

    open fun bindVH(holder: ViewHolder, data: ListItem) {
    }

    /**
     * Returning null for a view type makes onCreateViewHolder throw IllegalArgumentException.
     */
    open fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? = null

    open fun onCreatedVH(vh: ViewHolder) {
    }

    fun inflater(context: Context): LayoutInflater = LayoutInflater.from(context)

    /**
     * Passes the parent so layout params apply but attachToParent false, since the RecyclerView
     * attaches holder views itself.
     */
    fun <VB> inflate(factory: (LayoutInflater, ViewGroup?, Boolean) -> VB, parent: ViewGroup): VB =
        factory(inflater(parent.context), parent, false)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val vh = createVH(parent, viewType)
            ?: throw IllegalArgumentException("No view holder for view type $viewType")
        // Runs once for each new holder, before any binding.
        onCreatedVH(vh)
        return vh
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindVH(holder, items[position])
    }
}
