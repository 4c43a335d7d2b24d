/*
 * Shows one address search result. The display name goes on top with the address below, or only
 * the address shows when the name is blank. A tap reports the search entry bound at the time of
 * the tap.
 */
package de.zendedex.app.android.adapters

import android.view.View
import de.zendedex.app.android.databinding.ItemEmailAddressSearchBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class EmailAddressViewHolder(val adapter: EmailSearchAdapter, val binding: ItemEmailAddressSearchBinding) :
    GenericViewHolder<EmailAddressItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            adapter.onAddressClicked?.invoke(mItem.searchEntry)
        }
    }

    override fun bind(item: EmailAddressItem) {
        super.bind(item)
        val name = item.searchEntry.displayName
        if (name.isNullOrBlank()) {
            binding.tvTitle.text = item.searchEntry.email
            // Hidden here and shown again in the other branch, because rows are reused.
            binding.tvSubtitle.visibility = View.GONE
        } else {
            binding.tvTitle.text = name
            binding.tvSubtitle.text = item.searchEntry.email
            binding.tvSubtitle.visibility = View.VISIBLE
        }
    }
}
