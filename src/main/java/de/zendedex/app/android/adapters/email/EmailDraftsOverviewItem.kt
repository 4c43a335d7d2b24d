/*
 * The single drafts entry of the folder list, with the fixed id drafts and type 3005.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * The drafts row of the folder list, with the number of drafts.
 */
class EmailDraftsOverviewItem(val title: String, val count: Int?) :
    GenericAdapter.AbstractListItem(id = "drafts", type = 3005) {

    /**
     * Title and count are both compared, so a new draft count redraws the row.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
        other is EmailDraftsOverviewItem && other.title == title && other.count == count
}
