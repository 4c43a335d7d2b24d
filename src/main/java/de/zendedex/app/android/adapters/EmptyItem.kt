/*
 * List item for an empty row holding only a text; every instance built without an id shares the
 * default one.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem

class EmptyItem(id: String = "id.empty", title: String) : GenericAdapter.AbstractListItem(id, 303) {
	val text: String = title

	override fun isContentSame(other: ListItem): Boolean {
		return other is EmptyItem && other.text == text
	}
}
