/*
 * Keeps a RecyclerView pinned to its top or bottom edge, as chosen by LockMode, while adapter
 * content changes. Inserts and layout changes both go through handleChangeEvents. A scroll
 * listener records whether the list sits at either edge and reports the bottom state to
 * listAtBottomListener. A pending flag, set by the constructor or requestScrollToLock, forces one
 * jump to the lock edge on the next change that has items.
 */
package de.zendedex.app.base.tools

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewClipScrollingManager(
    val recyclerView: RecyclerView,
    val adapter: RecyclerView.Adapter<*>, initialLock: Boolean = false, val lock: LockMode,
    private val smoothScroll: Boolean = true
) {
    /**
     * One-shot flag that is cleared before each jump it triggers, so later changes follow the edge
     * only while the list is still there.
     */
    private var requestScroll: Boolean = initialLock
    /**
     * Starts as if already at the lock edge, so the first inserts follow it before any scroll
     * event updates these fields.
     */
    private var isAtTop: Boolean = lock == LockMode.TOP
    private var isAtBottom: Boolean = lock == LockMode.BOTTOM
    var listAtBottomListener: ((Boolean) -> Unit)? = null

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()

            if(adapter.itemCount > 0 && requestScroll) {
                requestScroll = false
                scrollToLock()
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            handleChangeEvents()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // canScrollVertically(1) is false when nothing lies below; a list shorter than the
            // view is at the top and the bottom at once.
            isAtBottom = !recyclerView.canScrollVertically(1)
            isAtTop = !recyclerView.canScrollVertically(-1)
            if(isAtBottom)
                Logger.d("RecyclerViewClipScrollingManager", "list is at bottom")
            if(isAtTop)
                Logger.d("RecyclerViewClipScrollingManager", "list is at top")
            listAtBottomListener?.invoke(isAtBottom)
        }
    }

    /**
     * Any relayout, such as a resize, reapplies the lock.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> handleChangeEvents() }

    init {
        adapter.registerAdapterDataObserver(observer)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
    }

    private fun handleChangeEvents() {
        // With no items there is no target; itemCount - 1 would be -1.
        if(adapter.itemCount == 0) {
            return
        }

        when {
            requestScroll -> {
                requestScroll = false
                scrollToLock()
            }
            isAtBottom && lock == LockMode.BOTTOM -> {
                scrollTo(adapter.itemCount - 1)
                requestScroll = false
            }
            isAtTop && lock == LockMode.TOP -> {
                scrollTo(0)
            }
        }
    }

    private fun scrollTo(position: Int) {
        if(smoothScroll) {
            recyclerView.smoothScrollToPosition(position)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }

    fun requestScrollToLock() {
        requestScroll = true
    }

    fun scrollToLock() {
        // Posted, so the jump runs later on the UI thread rather than inside the observer
        // callback; it always jumps, even when smoothScroll is set.
        recyclerView.post {
            if (adapter.itemCount > 0) {
                val target = computeScrollTargetPosition()
                recyclerView.scrollToPosition(target )
            }
        }
    }

    private fun computeScrollTargetPosition(): Int {
        if (lock == LockMode.BOTTOM) {
            return adapter.itemCount - 1
        } else {
            return 0
        }
    }
}
