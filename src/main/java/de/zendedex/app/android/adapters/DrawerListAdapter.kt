/*
 * Builds the navigation drawer rows in code without layout files: text rows with a leading icon, 1
 * dp grey lines and 16 dp gaps. Menu rows compare selectedKey with their own key on each bind, so
 * changing the selection only needs a rebind. A tap on a menu row is passed on through
 * onItemClicked.
 */
package de.zendedex.app.android.adapters

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.base.Constants
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.tools.dp

/**
 * Entries of the navigation drawer: menu entries, separators and empty space. The entry whose key
 * is [selectedKey] is highlighted.
 */
class DrawerListAdapter : GenericAdapter() {

    class MenuItem(val key: String, val titleResId: Int, val iconResId: Int) :
        AbstractListItem(key, Constants.ADAPTER_NAV_MENU_ITEM_TYPE) {
        /**
         * The key is the row id, so only the title and icon decide whether a row's content
         * changed; the highlight is not part of that check.
         */
        override fun isContentSame(other: ListItem): Boolean =
            other is MenuItem && other.titleResId == titleResId && other.iconResId == iconResId
    }

    class SeparatorItem(id: String) : AbstractListItem(id, Constants.ADAPTER_NAV_SEPARATOR_ITEM_TYPE)

    class SpaceItem(id: String) : AbstractListItem(id, Constants.ADAPTER_NAV_EMPTY_ITEM_TYPE)

    var onItemClicked: ((MenuItem) -> Unit)? = null

    var selectedKey: String? = null
        set(value) {
            field = value
            // Every row is rebound because any menu row may gain or lose the highlight.
            notifyDataSetChanged()
        }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        val context = parent.context
        return when (viewType) {
            Constants.ADAPTER_NAV_MENU_ITEM_TYPE -> MenuViewHolder(TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(16.dp(), 14.dp(), 16.dp(), 14.dp())
                compoundDrawablePadding = 24.dp()
                textSize = 16f
            })
            Constants.ADAPTER_NAV_SEPARATOR_ITEM_TYPE -> ViewHolder(View(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dp())
                setBackgroundColor(ContextCompat.getColor(context, R.color.grey_85))
            })
            Constants.ADAPTER_NAV_EMPTY_ITEM_TYPE -> ViewHolder(View(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16.dp())
            })
            else -> super.createVH(parent, viewType)
        }
    }

    override fun bindVH(holder: ViewHolder, data: ListItem) {
        if (holder is MenuViewHolder) {
            // The cast holds because only the menu view type creates a MenuViewHolder.
            holder.bind(data as MenuItem)
        } else {
            super.bindVH(holder, data)
        }
    }

    inner class MenuViewHolder(private val text: TextView) : ViewHolder(text) {

        fun bind(item: MenuItem) {
            val selected = item.key == selectedKey
            text.setText(item.titleResId)
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResId, 0, 0, 0)
            text.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            // The selected state also reaches state-list drawables and colours, not just the bold
            // type.
            text.isSelected = selected
            // Set on every bind so the listener passes the item now shown in this recycled view.
            text.setOnClickListener { onItemClicked?.invoke(item) }
        }
    }
}
