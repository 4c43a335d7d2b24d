/*
 * List row, type 2005, for an attachment picked before; its id gets the prefix "last-" to differ
 * from plain ids, and content equality checks only title and origin.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * A recently used attachment that can be added again through [onAdd].
 */
class LastSelectedAttachmentFileItem(
    id: String,
    val title: String,
    val origin: String,
    val onAdd: (() -> Unit)?
) : GenericAdapter.AbstractListItem(id = "last-$id", type = 2005) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
        other is LastSelectedAttachmentFileItem && other.title == title && other.origin == origin
}
