/*
 * A list row wrapping one Email, keyed "m-<email id>" with view type 2345.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.Email

class EmailListItem(
        val email: Email,
        val isSearchItem: Boolean = false,
        val isOutgoing: Boolean = false)
    : GenericAdapter.AbstractListItem("m-${email.id}", 2345) {

    /**
     * Content counts as changed when the email or either flag differs.
     */
    override fun isContentSame(other: GenericAdapter.ListItem) =
        if (other !is EmailListItem)
            false
        else
            other.email == email &&
                other.isOutgoing == isOutgoing &&
                other.isSearchItem == isSearchItem
}
