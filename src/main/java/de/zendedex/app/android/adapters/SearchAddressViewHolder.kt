/*
 * Shows one contact search result with title, optional subtitle and selection marks, and forwards
 * row taps to the adapter's callback with the last bound entry.
 */
package de.zendedex.app.android.adapters

import android.view.View
import de.zendedex.app.android.databinding.ItemSearchBinding
import de.zendedex.app.android.fragments.search.SearchEntry
import de.zendedex.app.android.viewholders.GenericViewHolder

/**
 * ViewHolder to display a contact (address) row of search results
 */
class SearchAddressViewHolder(
	val adapter: SearchAdapter,
	val binding: ItemSearchBinding
) : GenericViewHolder<SearchItem>(binding.root) {

	private var item: SearchEntry? = null

	init {
		// Taps before the first bind do nothing, because item is still null.
		itemView.setOnClickListener {
			item?.let {
				adapter.onSearchEntryClicked?.invoke(it)
			}
		}
	}

	override fun bind(item: SearchItem) {
		super.bind(item)
		this.item = item.entry
		binding.tvTitle.setText(item.entry.displayName)
		binding.tvSubtitle.setText(item.entry.subtitle)
		binding.ivSelect.visibility = if (item.selected) View.VISIBLE else View.GONE
		binding.tvSubtitle.visibility =
			if(item.entry.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
		// Shown only in single-selection mode on unselected rows, for example when multiSelection
		// is false and selected is false.
		binding.ivSelectSingle.visibility =
			if (adapter.multiSelection || item.selected) View.GONE else View.VISIBLE
	}
}
