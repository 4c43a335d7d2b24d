/*
 * Binds an EmailSearchOnServerItem row: its visible flag shows or collapses the row, and a tap
 * passes the item to the owning adapter's onSearchServerClicked.
 */
package de.zendedex.app.android.adapters.email

import android.view.View

import de.zendedex.app.android.databinding.ItemEmailSearchOnServerBinding
import de.zendedex.app.base.adapters.GenericAdapter

class SearchOnServerViewHolder(private val parent: EmailListAdapter, binding: ItemEmailSearchOnServerBinding) : GenericAdapter.ViewHolder(binding.root) {
	fun bind(item: EmailSearchOnServerItem) {
		// GONE rather than INVISIBLE, so a hidden row takes no space.
		itemView.visibility = if (item.visible) View.VISIBLE else View.GONE

		itemView.setOnClickListener {
			// Read at click time, so a callback set on the adapter after binding is still used; if
			// it is null the tap does nothing.
			parent.onSearchServerClicked?.invoke(item)
		}
	}
}
