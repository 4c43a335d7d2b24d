/*
 * Base for rows whose adapter can switch into a selection mode. Subclasses show or hide their
 * selection controls in showSelection and reset row state in onRecycled.
 */
package de.zendedex.app.android.adapters.base

import android.view.View
import de.zendedex.app.base.adapters.GenericAdapter

/**
 * Row of a [SelectableAdapter] that can show or hide its selection controls.
 */
abstract class SelectableViewHolder(itemView: View) : GenericAdapter.ViewHolder(itemView) {

    /**
     * The paddings kept while the start padding is animated.
     */
    class PaddingCache(val top: Int, val end: Int, val bottom: Int)

    /**
     * Subclasses switch their selection controls on or off; animate says whether the change may be
     * shown gradually.
     */
    abstract fun showSelection(show: Boolean, animate: Boolean)

    /**
     * Empty by default, for holders with nothing to reset.
     */
    open fun onRecycled() {
    }
}
