/*
 * Shows an EmptyItem's text in a single title view, with no click handling.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemEmptyBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EmptyViewHolder(val binding: ItemEmptyBinding) : GenericViewHolder<EmptyItem>(binding.root) {

    override fun bind(item: EmptyItem) {
        super.bind(item)
        binding.tvTitle.text = item.text
    }
}
