/*
 * Placeholder list item of type 2001 with the fixed id "no-data".
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

class AttachmentNoDataItem : GenericAdapter.AbstractListItem(
    id = "no-data",
    type = 2001
){
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return (other as? AttachmentNoDataItem)?.let {
            // Every instance carries the same constant id, so any two of these items count as the
            // same content.
            it.id == this.id
        } ?: false
    }
}
