/*
 * A list entry carrying only a mutable visible flag under a fixed key.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem

class EmailNoDataFoundItem(var visible: Boolean = true) : GenericAdapter.AbstractListItem("m-no-data-found", 2348) {
	/**
	 * Content matches only another entry of this type with the same flag.
	 */
	override fun isContentSame(other: ListItem) = other is EmailNoDataFoundItem && other.visible == visible
}
