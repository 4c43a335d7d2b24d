/*
 * Wraps the base adapter's data with extra rows: a load-more row after non-empty data while
 * onLoadMoreClicked is set, and a loading indicator row while showLoading is on. The caller's list
 * is kept in data without extra rows. Every change rebuilds the shown list from it, so extra rows
 * never pile up.
 */
package de.zendedex.app.android.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import de.zendedex.app.android.databinding.ItemDashboardLoadMoreBinding
import java.lang.ref.WeakReference

/**
 * Adds a "load more" row after the data while [onLoadMoreClicked] is set, and a loading indicator
 * row while [setShowLoading] is on.
 */
open class OnOfficeLoadingAdapter : OnOfficeAdapter() {

    /**
     * Weak references let rows that are gone be collected; setData prunes the cleared references.
     */
    val loadingProgressBars: MutableList<WeakReference<ProgressBar>> = mutableListOf()

    /**
     * Returns whether loading started, which shows the spinner in place of the title.
     */
    var onLoadMoreClicked: (() -> Boolean)? = null

    @JvmName("setOnLoadMoreClickedListener")
    fun setOnLoadMoreClicked(listener: (() -> Boolean)?) { onLoadMoreClicked = listener }

    private var showLoading = false

    private var data: List<ListItem> = emptyList()

    override fun setData(data: List<ListItem>) {
        this.data = data
        loadingProgressBars.removeAll { it.get() == null }
        // New data hides every spinner that is still referenced.
        loadingProgressBars.forEach { it.get()?.visibility = View.GONE }
        applyData(withExtraRows(data))
    }

    override fun setDataImmediately(data: List<ListItem>) {
        this.data = data
        applyData(withExtraRows(data))
    }

    fun setDataImmediately(data: List<ListItem>, showLoading: Boolean) {
        this.showLoading = showLoading
        setDataImmediately(data)
    }

    fun setShowLoading(show: Boolean) {
        // Returns early when unchanged, so no needless list update is applied.
        if (showLoading == show) return
        showLoading = show
        applyData(withExtraRows(data))
    }

    private fun withExtraRows(data: List<ListItem>): List<ListItem> {
        // Extra rows are stripped first in case a caller passes back a list that already contains
        // them.
        val list = data.filter { it !is LoadingItem && it !is LoadingIndicatorItem }.toMutableList()
        // An empty list gets no load-more row; 3 items with a listener set and loading on give 5
        // rows.
        if (onLoadMoreClicked != null && list.isNotEmpty()) {
            list.add(LoadingItem())
        }
        if (showLoading) {
            list.add(LoadingIndicatorItem())
        }
        return list
    }

    override fun bindVH(holder: ViewHolder, data: ListItem) {
        if (holder is LoadingViewHolder) {
            holder.bind(data as LoadingItem, this)
        } else {
            super.bindVH(holder, data)
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            404 -> LoadingViewHolder(this, inflate(ItemDashboardLoadMoreBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }
}
