/*
 * Shows a TextHeaderItem's text as a secondary header row; only its ItemHeaderSecondaryBinding
 * layout sets it apart from the other header holders.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemHeaderSecondaryBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class TextHeaderSecondaryViewHolder(val binding: ItemHeaderSecondaryBinding) :
    GenericViewHolder<TextHeaderItem>(binding.root) {

    override fun bind(item: TextHeaderItem) {
        super.bind(item)
        binding.tvTitle.text = item.text
    }
}
