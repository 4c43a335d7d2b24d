/*
 * A list entry with a fixed key and no data.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem

class SpacerItem : GenericAdapter.AbstractListItem("spacer", 2008) {
	/**
	 * Any two spacers count as the same content, as they carry nothing to compare.
	 */
	override fun isContentSame(other: ListItem) = other is SpacerItem
}
