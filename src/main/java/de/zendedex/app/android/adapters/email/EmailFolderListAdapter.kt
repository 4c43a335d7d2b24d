/*
 * Creates and binds the rows of an email folder list. createVH turns each numeric view type into a
 * view holder with its inflated layout, and bindVH picks the bind call from the list item's class.
 * Any type not handled here goes to the OnOfficeAdapter base. Each holder receives this adapter.
 */
package de.zendedex.app.android.adapters.email

import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import de.zendedex.app.android.adapters.OnOfficeAdapter
import de.zendedex.app.android.databinding.ItemEmailFolderBinding
import de.zendedex.app.android.databinding.ItemEmailFolderExpandableBinding
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread

/**
 * The fragment manager goes only to the expandable account holder.
 */
class EmailFolderListAdapter(private val childFragmentManager: FragmentManager) : OnOfficeAdapter() {
    var onFolderClicked: ((EmailFolderWithUnread) -> Unit)? = null
    var onInboxClicked: ((EmailInboxItem) -> Unit)? = null
    var onDraftsClicked: (() -> Unit)? = null
    var onAccountExpanded: ((String, Boolean) -> Unit)? = null

    // View types: 3002 folder, 3003 inbox, 3004 account, 3005 drafts overview, 3006 expandable account
    override fun createVH(parent: ViewGroup, viewType: Int): GenericAdapter.ViewHolder? =
        when (viewType) {
            3002 -> EmailFolderViewHolder(this, inflate(ItemEmailFolderBinding::inflate, parent))
            3003 -> EmailInboxViewHolder(this, inflate(ItemEmailFolderBinding::inflate, parent))
            3004 -> EmailAccountViewHolder(this, inflate(ItemEmailFolderBinding::inflate, parent))
            3005 -> EmailDraftsOverviewViewHolder(this, inflate(ItemEmailFolderBinding::inflate, parent))
            // Only type 3006 uses the expandable layout.
            3006 -> EmailAccountExpandableViewHolder(this, inflate(ItemEmailFolderExpandableBinding::inflate, parent), childFragmentManager)
            else -> super.createVH(parent, viewType)
        }

    /**
     * The casts assume that the view type chosen for an item matches its class; a mismatch throws
     * ClassCastException.
     */
    override fun bindVH(holder: GenericAdapter.ViewHolder, data: GenericAdapter.ListItem) {
        // An account item can be shown by the plain (3004) or the expandable (3006) holder; with
        // any other holder it binds nothing.
        when (data) {
            is EmailInboxItem -> {
                (holder as EmailInboxViewHolder).bind(data)
            }
            is EmailAccountItem -> when (holder) {
                is EmailAccountViewHolder -> {
                    holder.bind(data)
                }
                is EmailAccountExpandableViewHolder -> {
                    holder.bind(data)
                }
            }
            is EmailFolderItem -> {
                (holder as EmailFolderViewHolder).bind(data)
            }
            is EmailDraftsOverviewItem -> {
                (holder as EmailDraftsOverviewViewHolder).bind(data)
            }
            else -> super.bindVH(holder, data)
        }
    }
}
