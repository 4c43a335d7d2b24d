/*
 * Gives email draft rows their own view holder: view type 10001 is inflated from the draft item
 * layout and wrapped in EmailDraftsViewHolder, and every other type falls back to the parent
 * adapter for creation and binding.
 */
package de.zendedex.app.android.adapters.email

import android.view.ViewGroup

import de.zendedex.app.android.adapters.OnOfficeAdapter
import de.zendedex.app.android.databinding.ItemEmailDraftBinding
import de.zendedex.app.base.adapters.GenericAdapter

class EmailDraftsAdapter : OnOfficeAdapter() {

    var onDraftClicked: ((item: EmailDraftsItem) -> Unit)? = null

    override fun bindVH(holder: GenericAdapter.ViewHolder, data: GenericAdapter.ListItem) {
        // The cast below holds because createVH builds EmailDraftsViewHolder for view type 10001,
        // the type EmailDraftsItem reports.
        if (data is EmailDraftsItem) {
            (holder as EmailDraftsViewHolder).bind(data)
        } else {
            super.bindVH(holder, data)
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): GenericAdapter.ViewHolder? {
        return when (viewType) {
            // view type of EmailDraftsItem
            10001 -> {
                val view = inflate(ItemEmailDraftBinding::inflate, parent)
                EmailDraftsViewHolder(this, view)
            }
            else -> super.createVH(parent, viewType)
        }
    }
}
