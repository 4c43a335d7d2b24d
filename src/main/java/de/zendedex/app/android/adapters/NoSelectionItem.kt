/*
 * Fixed-key list item where any two NoSelectionItem instances count as equal content.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

class NoSelectionItem : GenericAdapter.AbstractListItem("no-selection", 505) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is NoSelectionItem
    }
}
