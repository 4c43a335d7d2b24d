/*
 * Wraps a user as a row with view type 503, using the user id as text for the row id.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.User

/**
 * isSelected is mutable and is part of the content check, so changing it makes the row count as
 * changed.
 */
class UserItem(val user: User, var isSelected: Boolean) :
    GenericAdapter.AbstractListItem(user.id.toString(), 503) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is UserItem
            && user == other.user
            && isSelected == other.isSelected
    }
}
