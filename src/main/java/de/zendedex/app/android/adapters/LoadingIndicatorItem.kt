/*
 * Item for a loading row; the no-argument constructor supplies a fixed id.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem

class LoadingIndicatorItem(id: String) : GenericAdapter.AbstractListItem(id, 307) {
	constructor() : this("id.loading.indicator")

	/**
	 * Any two loading items count as same content, whatever their ids.
	 */
	override fun isContentSame(other: ListItem): Boolean {
		return other is LoadingIndicatorItem
	}
}
