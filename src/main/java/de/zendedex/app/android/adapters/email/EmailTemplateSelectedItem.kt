/*
 * A list entry for a selected template, keyed by its id.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem

class EmailTemplateSelectedItem(val templateId: String, val title: String) : GenericAdapter.AbstractListItem(templateId, 4003) {
	/**
	 * A template that keeps its id but gets a new title counts as changed content.
	 */
	override fun isContentSame(other: ListItem) = other is EmailTemplateSelectedItem && other.title == title
}
