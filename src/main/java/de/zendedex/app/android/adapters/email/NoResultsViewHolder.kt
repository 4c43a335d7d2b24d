/*
 * Binds the no-results row of the mail search: the row shows when the item is visible and is
 * otherwise set GONE, so it takes no space.
 */
package de.zendedex.app.android.adapters.email

import android.view.View
import de.zendedex.app.android.databinding.ItemEmailSearchNoResultsBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class NoResultsViewHolder(binding: ItemEmailSearchNoResultsBinding) :
    GenericViewHolder<EmailNoDataFoundItem>(binding.root) {

    override fun bind(item: EmailNoDataFoundItem) {
        super.bind(item)
        itemView.visibility = if (item.visible) View.VISIBLE else View.GONE
    }
}
