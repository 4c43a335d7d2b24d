/*
 * A list item that wraps one email search entry, using view type 9999.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.fragments.EmailSearchAddressFragment
import de.zendedex.app.base.adapters.GenericAdapter

/**
 * The id joins the display name and the email as "m-name + email". Entries with the same name and
 * email therefore collide, matching the content check below.
 */
class EmailAddressItem (val searchEntry: EmailSearchAddressFragment.SearchEntry) : GenericAdapter.AbstractListItem("m-${searchEntry.displayName} + ${searchEntry.email}", 9999) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is EmailAddressItem && other.searchEntry.displayName == searchEntry.displayName && other.searchEntry.email == searchEntry.email
    }
}
