/*
 * Wraps a local photo as a list item of type 2003, keyed by the photo's id.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.LocalPhoto

class AttachmentImageItem(
    val title: String,
    val localPhoto: LocalPhoto
) : GenericAdapter.AbstractListItem(
    id = localPhoto.photoId,
    type = 2003
) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        // Items of another class never match, and for this class only the title is compared, so a
        // different photo with the same title counts as the same content.
        return (other as? AttachmentImageItem)?.let {
            it.title == this.title
        } ?: false
    }
}
