/*
 * Subclasses that override bind must call super.bind for mItem to be set. Reading the lateinit
 * property before that throws.
 */
package de.zendedex.app.android.viewholders

import android.content.Context
import android.view.View
import de.zendedex.app.base.adapters.GenericAdapter

/**
 * View holder that keeps the item it was last bound to in [mItem].
 */
open class GenericViewHolder<in T : Any>(itemView: View) : GenericAdapter.ViewHolder(itemView) {

    protected lateinit var mItem: @UnsafeVariance T

    val context: Context
        get() = itemView.context

    open fun bind(item: T) {
        mItem = item
    }
}
