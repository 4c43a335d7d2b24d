/*
 * Section heading item of type 2000 whose title is also its id, so two headings with the same
 * title share an id.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

class AttachmentSectionTitleItem(
    val title: String
) : GenericAdapter.AbstractListItem(
    id = title,
    type = 2000
) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return (other as? AttachmentSectionTitleItem)?.let {
            it.title == this.title
        } ?: false
    }
}
