package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * Instances built with the default id share one identity, so only their text tells them apart.
 */
class EmptyItem(id: String = "id.empty", val text: String) : GenericAdapter.AbstractListItem(id, 303) {
	override fun isContentSame(other: ListItem): Boolean {
		return other is EmptyItem && other.text == text
	}
}
