/*
 * Adds shared header, empty, button and loading rows to the generic list adapter. createVH maps
 * view types 301 to 307 to holders built from inflated bindings, and bindVH sends each holder the
 * item type it expects. Any type or holder not handled here falls through to the base adapter.
 * Subclasses can then add their own rows on top of these.
 */
package de.zendedex.app.android.adapters

import android.view.ViewGroup

import de.zendedex.app.android.databinding.DashboardItemHeaderBinding
import de.zendedex.app.android.databinding.ItemButtonBinding
import de.zendedex.app.android.databinding.ItemEmptyBinding
import de.zendedex.app.android.databinding.ItemHeaderBinding
import de.zendedex.app.android.databinding.ItemHeaderSecondaryBinding
import de.zendedex.app.android.databinding.ItemHeaderSecondarySmallBinding
import de.zendedex.app.android.databinding.ItemLoadingIndicatorBinding
import de.zendedex.app.base.adapters.GenericAdapter

abstract class OnOfficeAdapter : GenericAdapter() {

    /**
     * Stays null until a caller assigns a handler; nothing in this class calls it.
     */
    var onButtonClicked : ((String) -> Unit)? = null

    override fun bindVH(holder: ViewHolder, data: ListItem) {
        // Each cast assumes the item matches the holder that createVH made for it, so a mismatched
        // item throws ClassCastException. TextHeaderItem serves three holder kinds, so one item
        // renders in whichever header style its view type chose.
        when (holder) {
            is DateHeaderViewHolder -> holder.bind(data as DateHeaderItem)
            is TextHeaderViewHolder -> holder.bind(data as TextHeaderItem)
            is TextHeaderSecondaryViewHolder -> holder.bind(data as TextHeaderItem)
            is TextHeaderSmallViewHolder -> holder.bind(data as TextHeaderItem)
            is EmptyViewHolder -> holder.bind(data as EmptyItem)
            is ButtonViewHolder -> holder.bind(data as ButtonItem)
            is LoadingIndicatorViewHolder -> holder.bind(data as LoadingIndicatorItem)
            else -> super.bindVH(holder, data)
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        // Items must report these exact numbers as their view type; for example, 304 yields the
        // secondary header layout.
        return when (viewType) {
            301 -> DateHeaderViewHolder(inflate(DashboardItemHeaderBinding::inflate, parent))
            302 -> TextHeaderViewHolder(inflate(ItemHeaderBinding::inflate, parent))
            303 -> EmptyViewHolder(inflate(ItemEmptyBinding::inflate, parent))
            304 -> TextHeaderSecondaryViewHolder(inflate(ItemHeaderSecondaryBinding::inflate, parent))
            305 -> TextHeaderSmallViewHolder(inflate(ItemHeaderSecondarySmallBinding::inflate, parent))
            // ButtonViewHolder is the only holder here that is given the adapter itself.
            306 -> ButtonViewHolder(inflate(ItemButtonBinding::inflate, parent), this)
            307 -> LoadingIndicatorViewHolder(inflate(ItemLoadingIndicatorBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }
}
