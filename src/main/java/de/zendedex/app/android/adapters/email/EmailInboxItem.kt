/*
 * Inbox entry of one account. The id includes the account, so each account's inbox is a distinct
 * row.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * The inbox row of an account, with its unread count.
 */
class EmailInboxItem(val account: String, val title: String, val count: Int?) :
    GenericAdapter.AbstractListItem(id = "inbox-$account", type = 3003) {

    /**
     * account is not compared, since it is already part of the id.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
        other is EmailInboxItem && other.title == title && other.count == count
}
