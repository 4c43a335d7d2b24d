/*
 * Account row whose folders expand inline. The bound item's isExpanded turns the arrow and shows
 * or hides the expand container. A tap on the row or the arrow reports the account with the
 * opposite state to onAccountExpanded. The row does not flip its own state; it changes only when
 * it is rebound with a new item.
 */
package de.zendedex.app.android.adapters.email

import android.view.View
import androidx.fragment.app.FragmentManager
import de.zendedex.app.android.databinding.ItemEmailFolderExpandableBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

/**
 * An account row with an arrow; tapping it asks the list to expand or collapse the account.
 */
class EmailAccountExpandableViewHolder(
    private val adapter: EmailFolderListAdapter,
    private val binding: ItemEmailFolderExpandableBinding,
    @Suppress("UNUSED_PARAMETER") childFragmentManager: FragmentManager
) : GenericViewHolder<EmailAccountItem>(binding.root) {

    init {
        // One listener is shared by the row and the arrow, so both taps behave alike.
        View.OnClickListener {
            adapter.onAccountExpanded?.invoke(mItem.email, !mItem.isExpanded)
        }.let {
            itemView.setOnClickListener(it)
            binding.ivExpand.setOnClickListener(it)
        }
    }

    override fun bind(item: EmailAccountItem) {
        super.bind(item)
        binding.tvTitle.text = item.email
        binding.tvCount.showCount(item.count)
        // 180 degrees turns the arrow around while expanded, and 0 restores it.
        binding.ivExpand.rotation = if (item.isExpanded) 180f else 0f
        binding.expandContainer.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
    }
}
