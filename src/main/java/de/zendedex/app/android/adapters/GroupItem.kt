/*
 * Wraps a group and its mutable selection flag as a list item keyed by the group's id.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem
import de.zendedex.app.base.model.Group

class GroupItem(val group: Group, var isSelected: Boolean) : GenericAdapter.AbstractListItem(
	group.id.toString(), 504
) {
	override fun isContentSame(other: ListItem): Boolean {
		// Callers must pass another GroupItem; any other type makes this cast throw.
		val o: GroupItem = other as GroupItem
		return group == o.group && o.isSelected == isSelected
	}
}
