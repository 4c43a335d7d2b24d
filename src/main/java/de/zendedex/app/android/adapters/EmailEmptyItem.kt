/*
 * A list item that shows a text, using view type 9998.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * Instances built with the default id all share "id.empty", so only their text tells them apart.
 */
class EmailEmptyItem (id: String = "id.empty", val text: String) : GenericAdapter.AbstractListItem(id, 9998) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is EmailEmptyItem && other.text == text
    }
}
