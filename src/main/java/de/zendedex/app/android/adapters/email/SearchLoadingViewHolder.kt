/*
 * Binds the row shown while mail search results load from the server: visible when the item says
 * so, otherwise GONE and taking no space.
 */
package de.zendedex.app.android.adapters.email

import android.view.View
import de.zendedex.app.android.databinding.ItemEmailLoadingFromServerBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class SearchLoadingViewHolder(binding: ItemEmailLoadingFromServerBinding) :
    GenericViewHolder<EmailLoadingServerItem>(binding.root) {

    override fun bind(item: EmailLoadingServerItem) {
        super.bind(item)
        itemView.visibility = if (item.visible) View.VISIBLE else View.GONE
    }
}
