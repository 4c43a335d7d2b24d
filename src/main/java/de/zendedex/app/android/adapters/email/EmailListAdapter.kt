/*
 * Adapts the selectable email list by mapping four email item kinds to their view holders and
 * passing every other item or view type to SelectableAdapter. The numeric view types in createVH
 * must match the codes the items declare: EmailListItem uses 2345 and EmailLoadingServerItem uses
 * 2347. The list-row and search-on-server holders receive the adapter itself.
 */
package de.zendedex.app.android.adapters.email

import android.view.ViewGroup

import de.zendedex.app.android.adapters.base.SelectableAdapter
import de.zendedex.app.android.databinding.ItemEmailListBinding
import de.zendedex.app.android.databinding.ItemEmailLoadingFromServerBinding
import de.zendedex.app.android.databinding.ItemEmailSearchNoResultsBinding
import de.zendedex.app.android.databinding.ItemEmailSearchOnServerBinding
import de.zendedex.app.base.adapters.GenericAdapter

class EmailListAdapter : SelectableAdapter() {

    /**
     * Nullable callbacks held on the adapter and left null until the owner assigns them.
     */
    var onMailClicked: ((item: EmailListItem) -> Unit)? = null

    var onMailDeleteClicked: ((item: EmailListItem) -> Unit)? = null

    var onMailFlagClicked: ((item: EmailListItem) -> Unit)? = null

    var onMailReadClicked: ((item: EmailListItem) -> Unit)? = null

    var onSearchServerClicked: ((item: EmailSearchOnServerItem) -> Unit)? = null

    override fun bindVH(holder: GenericAdapter.ViewHolder, data: GenericAdapter.ListItem) {
        // Casts the holder from the item's type, so createVH must have built the matching holder
        // for that item's view type, otherwise the cast throws.
        when (data) {
            is EmailListItem ->
                (holder as EmailListViewHolder).bind(data)

            is EmailSearchOnServerItem ->
                (holder as SearchOnServerViewHolder).bind(data)

            is EmailLoadingServerItem ->
                (holder as SearchLoadingViewHolder).bind(data)

            is EmailNoDataFoundItem ->
                (holder as NoResultsViewHolder).bind(data)

            else ->
                super.bindVH(holder, data)
        }
    }

    /**
     * Unknown view types fall through to the superclass, which may return null.
     */
    override fun createVH(parent: ViewGroup, viewType: Int): GenericAdapter.ViewHolder? = when (viewType) {
        2345 ->
            EmailListViewHolder(this, parent, inflate(ItemEmailListBinding::inflate, parent))

        2346 ->
            SearchOnServerViewHolder(this, inflate(ItemEmailSearchOnServerBinding::inflate, parent))

        2347 ->
            SearchLoadingViewHolder(inflate(ItemEmailLoadingFromServerBinding::inflate, parent))

        2348 ->
            NoResultsViewHolder(inflate(ItemEmailSearchNoResultsBinding::inflate, parent))

        else ->
            super.createVH(parent, viewType)
    }

    /**
     * The position comes from content.indexOf, so the item passed in must be one held in content.
     */
    fun notifyItemChanged(item: EmailListItem) =
        notifyItemChanged(content.indexOf(item))
}
