/*
 * Account row without an expand container. It shows the address and its count, and a tap passes
 * the address with the inverted isExpanded flag to onAccountExpanded.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemEmailFolderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

/**
 * An account row; a tap toggles whether its folders are listed.
 */
class EmailAccountViewHolder(
    private val adapter: EmailFolderListAdapter,
    private val binding: ItemEmailFolderBinding
) : GenericViewHolder<EmailAccountItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            adapter.onAccountExpanded?.invoke(mItem.email, !mItem.isExpanded)
        }
    }

    override fun bind(item: EmailAccountItem) {
        super.bind(item)
        binding.tvTitle.text = item.email
        // showCount hides the badge for null, zero or negative counts.
        binding.tvCount.showCount(item.count)
    }
}
