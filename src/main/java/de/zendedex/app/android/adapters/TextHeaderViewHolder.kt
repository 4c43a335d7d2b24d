/*
 * Shows a TextHeaderItem's text in the main header layout, the primary of three holders that bind
 * the same item type.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemHeaderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class TextHeaderViewHolder(val binding: ItemHeaderBinding) : GenericViewHolder<TextHeaderItem>(binding.root) {

    override fun bind(item: TextHeaderItem) {
        super.bind(item)
        binding.tvTitle.text = item.text
    }
}
