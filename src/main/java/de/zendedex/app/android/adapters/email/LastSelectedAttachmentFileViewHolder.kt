/*
 * Binds a LastSelectedAttachmentFileItem to its row, showing title and origin and forwarding row
 * taps to the item's onAdd callback.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemAttachmentFileSelectedRecentlyBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class LastSelectedAttachmentFileViewHolder(val binding: ItemAttachmentFileSelectedRecentlyBinding) : GenericViewHolder<LastSelectedAttachmentFileItem>(binding.root) {
	override fun bind(item: LastSelectedAttachmentFileItem) {
		super.bind(item)

		binding.tvFileName.text = item.title
		binding.tvFileOrigin.text = item.origin

		// The listener is reset on every bind, so a recycled row calls the newly bound item's
		// callback.
		binding.root.setOnClickListener {
			// A null onAdd makes the tap do nothing, though the listener stays attached.
			item.onAdd?.invoke()
		}
	}
}
