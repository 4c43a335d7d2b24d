/*
 * Header list row with view type 405 and a fixed id, so every instance counts as the same item.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

class CurrentlyCheckedInHeaderItem(val text: String) : GenericAdapter.AbstractListItem("currently-checkedin-header", 405) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        // Only a change in text makes the content differ.
        return other is CurrentlyCheckedInHeaderItem && other.text == text
    }
}
