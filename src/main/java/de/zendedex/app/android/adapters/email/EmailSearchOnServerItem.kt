/*
 * A list entry with a fixed key and a mutable visible flag, which SearchOnServerViewHolder reads
 * to show or hide its row.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem

class EmailSearchOnServerItem(var visible: Boolean = true) : GenericAdapter.AbstractListItem("m-search-on-server", 2346) {
	/**
	 * Any other type, or a differing flag, counts as changed content.
	 */
	override fun isContentSame(other: ListItem) = other is EmailSearchOnServerItem && other.visible == visible
}
