/*
 * Adds three row kinds to the base adapter: users, groups and a none row, all on the same simple
 * list layout. Each kind reports taps through its own listener. The show helper fills the title,
 * the optional subtitle and the check mark for every kind, so reused views never keep another
 * row's values.
 */
package de.zendedex.app.android.adapters

import android.view.View
import android.view.ViewGroup
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemSimpleListBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.User

/**
 * List of users or groups to pick from, with an optional "no selection" row.
 */
class SelectUserAdapter : OnOfficeAdapter() {

    /**
     * Listeners are read at tap time, and an unset listener makes the tap do nothing.
     */
    private var onUserSelected: ((User?) -> Unit)? = null
    private var onGroupSelected: ((Group?) -> Unit)? = null
    private var onNoSelection: (() -> Unit)? = null

    fun setOnUserSelected(listener: (User?) -> Unit) {
        onUserSelected = listener
    }

    fun setOnGroupSelected(listener: (Group?) -> Unit) {
        onGroupSelected = listener
    }

    fun setOnNoSelection(listener: () -> Unit) {
        onNoSelection = listener
    }

    override fun bindVH(holder: ViewHolder, data: ListItem) {
        // createVH maps 503, 504 and 505 to one holder each, and these casts assume the items of
        // those types are UserItem, GroupItem and NoSelectionItem.
        when (holder) {
            is UserViewHolder -> holder.bind(data as UserItem)
            is GroupViewHolder -> holder.bind(data as GroupItem)
            is NoSelectionViewHolder -> holder.bind(data as NoSelectionItem)
            else -> super.bindVH(holder, data)
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            503 -> UserViewHolder(inflate(ItemSimpleListBinding::inflate, parent))
            504 -> GroupViewHolder(inflate(ItemSimpleListBinding::inflate, parent))
            505 -> NoSelectionViewHolder(inflate(ItemSimpleListBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }

    private fun ItemSimpleListBinding.show(title: String, subtitle: String?, selected: Boolean) {
        tvTitle.text = title
        tvSubtitle.text = subtitle
        // A blank subtitle hides the line, as for a user without email or for any group.
        tvSubtitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        ivIcon.setImageResource(R.drawable.ic_circle_check_solid)
        // The icon is set every time and only its visibility follows the selection; INVISIBLE
        // keeps the text aligned.
        ivIcon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    inner class UserViewHolder(val binding: ItemSimpleListBinding) : GenericViewHolder<UserItem>(binding.root) {
        init {
            itemView.setOnClickListener { onUserSelected?.invoke(mItem.user) }
        }

        override fun bind(item: UserItem) {
            super.bind(item)
            binding.show(item.user.displayName, item.user.email, item.isSelected)
        }
    }

    inner class GroupViewHolder(val binding: ItemSimpleListBinding) : GenericViewHolder<GroupItem>(binding.root) {
        init {
            itemView.setOnClickListener { onGroupSelected?.invoke(mItem.group) }
        }

        override fun bind(item: GroupItem) {
            super.bind(item)
            binding.show(item.group.displayName, null, item.isSelected)
        }
    }

    inner class NoSelectionViewHolder(val binding: ItemSimpleListBinding) : GenericViewHolder<NoSelectionItem>(binding.root) {
        init {
            itemView.setOnClickListener { onNoSelection?.invoke() }
        }

        override fun bind(item: NoSelectionItem) {
            super.bind(item)
            // The none row never shows the check mark, whatever the current selection.
            binding.show(context.getString(R.string.none), null, false)
        }
    }
}
