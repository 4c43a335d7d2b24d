/*
 * Adds messenger user rows, view type 601, to the base adapter and passes taps to the listener set
 * with setOnItemClicked. All other view types fall back to the base adapter.
 */
package de.zendedex.app.android.adapters

import android.view.View
import android.view.ViewGroup
import de.zendedex.app.android.databinding.LayoutMessengerCellViewBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.database.model.messenger.MessengerUser

/**
 * Chats list: one row per messenger user or room with its unread count.
 */
class MessengerOverviewAdapter : OnOfficeAdapter() {

    private var onItemClicked: ((MessengerUser) -> Unit)? = null

    fun setOnItemClicked(listener: (MessengerUser) -> Unit) {
        onItemClicked = listener
    }

    override fun bindVH(holder: ViewHolder, data: ListItem) {
        if (holder is UserViewHolder) {
            // Only view type 601 creates a UserViewHolder, so the item bound here is expected to
            // be a MessengerUserListItem.
            holder.bind(data as MessengerUserListItem)
        } else {
            super.bindVH(holder, data)
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            601 -> UserViewHolder(inflate(LayoutMessengerCellViewBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }

    inner class UserViewHolder(val binding: LayoutMessengerCellViewBinding) :
        GenericViewHolder<MessengerUserListItem>(binding.root) {

        init {
            // The listener is read at tap time, so setting it after rows exist still takes effect.
            itemView.setOnClickListener { onItemClicked?.invoke(mItem.user) }
        }

        override fun bind(item: MessengerUserListItem) {
            super.bind(item)
            val user = item.user
            binding.tvName.text = user.name
            binding.tvMessageCount.text = user.unread.toString()
            binding.tvMessageCount.visibility = if (user.unread > 0) View.VISIBLE else View.GONE
            // INVISIBLE keeps the indicator's space so names stay aligned; a null online value
            // counts as offline.
            binding.ivOnlineStatus.visibility = if (user.online == true) View.VISIBLE else View.INVISIBLE
        }
    }
}
