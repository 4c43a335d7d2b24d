/*
 * Placeholder row in the address search list using the result layout. It shows only the item's
 * text, hides the subtitle and removes any click listener left from a reused view.
 */
package de.zendedex.app.android.adapters

import android.view.View
import de.zendedex.app.android.databinding.ItemEmailAddressSearchBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EmptyAddressViewHolder(val binding: ItemEmailAddressSearchBinding) : GenericViewHolder<EmptyItem>(binding.root) {

    override fun bind(item: EmptyItem) {
        super.bind(item)
        binding.tvTitle.text = item.text
        binding.tvSubtitle.visibility = View.GONE
        itemView.setOnClickListener(null)
    }
}
