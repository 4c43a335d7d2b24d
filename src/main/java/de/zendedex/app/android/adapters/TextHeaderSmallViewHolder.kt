/*
 * Shows a TextHeaderItem's text in the small secondary header layout; only the inflated binding
 * distinguishes it from the other TextHeaderItem holders.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemHeaderSecondarySmallBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class TextHeaderSmallViewHolder(val binding: ItemHeaderSecondarySmallBinding) :
    GenericViewHolder<TextHeaderItem>(binding.root) {

    override fun bind(item: TextHeaderItem) {
        super.bind(item)
        binding.tvTitle.text = item.text
    }
}
