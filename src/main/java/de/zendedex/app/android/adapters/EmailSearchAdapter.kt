/*
 * Adapter for email address search results. createVH adds holders for two view type codes and
 * hands any other code to the base class. bindVH binds address and empty items itself and leaves
 * the rest to the base class.
 */
package de.zendedex.app.android.adapters

import android.view.ViewGroup
import de.zendedex.app.android.databinding.ItemEmailAddressSearchBinding
import de.zendedex.app.android.fragments.EmailSearchAddressFragment
import de.zendedex.app.base.adapters.GenericAdapter

class EmailSearchAdapter : GenericAdapter() {
	/**
	 * Null until a caller assigns it; the address holder is given the adapter itself.
	 */
	var onAddressClicked: ((entry: EmailSearchAddressFragment.SearchEntry) -> Unit)? = null

	override fun bindVH(holder: ViewHolder, data: ListItem) {
		if (data is EmailAddressItem) {
			(holder as EmailAddressViewHolder).bind(data)
		} else if (data is EmptyItem && holder is EmptyAddressViewHolder) {
			holder.bind(data)
		} else {
			super.bindVH(holder, data)
		}
	}

	override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
		// 9999: address row, 9998: empty row; both use the same layout
		return when (viewType) {
			9999 -> EmailAddressViewHolder(this, inflate(ItemEmailAddressSearchBinding::inflate, parent))
			9998 -> EmptyAddressViewHolder(inflate(ItemEmailAddressSearchBinding::inflate, parent))
			else -> super.createVH(parent, viewType)
		}
	}
}
