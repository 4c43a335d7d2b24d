/*
 * Builds the search result list: view type 502 gets an estate row, 503 an address row, and other
 * types go to the base adapter. Binding picks the path by holder class and casts the item to
 * SearchItem. Holders read the click callback at click time and multiSelection at bind time.
 */
package de.zendedex.app.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jay.widget.StickyHeaders
import de.zendedex.app.android.databinding.ItemEstateSearchBinding
import de.zendedex.app.android.databinding.ItemSearchBinding
import de.zendedex.app.android.fragments.search.SearchEntry
import de.zendedex.app.base.adapters.GenericAdapter

class SearchAdapter : OnOfficeAdapter(), StickyHeaders {

	var onSearchEntryClicked: ((searchEntry: SearchEntry) -> Unit)? = null
	var multiSelection = true

	/**
	 * The JvmName avoids a JVM signature clash with the setter generated for the property of the
	 * same name.
	 */
	@JvmName("setOnSearchEntryClickedListener")
	fun setOnSearchEntryClicked(listener: ((searchEntry: SearchEntry) -> Unit)?) { onSearchEntryClicked = listener }

	@JvmName("setMultiSelectionValue")
	fun setMultiSelection(value: Boolean) { multiSelection = value }

	override fun createVH(parent: ViewGroup, viewType: Int): GenericAdapter.ViewHolder? {
		return when (viewType) {
			// estate search row
			502 -> {
				val binding = ItemEstateSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				SearchEstateViewHolder(this, binding)
			}
			// address search row
			503 -> {
				val binding = ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				SearchAddressViewHolder(this, binding)
			}
			else -> super.createVH(parent, viewType)
		}
	}

	override fun bindVH(holder: GenericAdapter.ViewHolder, data: GenericAdapter.ListItem) {
		if (holder is SearchAddressViewHolder) {
			holder.bind(data as SearchItem)
		} else if (holder is SearchEstateViewHolder) {
			holder.bind(data as SearchItem)
		} else {
			super.bindVH(holder, data)
		}
	}

	/**
	 * Out-of-range positions give null and so return false instead of throwing.
	 */
	override fun isStickyHeader(pos: Int) = content.takeIf { it.size > pos }?.get(pos) is TextHeaderItem
}
