/*
 * Pairs a template id, used as the list key, with a last-selected template record.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem
import de.zendedex.app.base.database.model.email.EmailTemplateLastSelected

class EmailTemplateLastSelectedItem(val templateId: String, val item: EmailTemplateLastSelected) : GenericAdapter.AbstractListItem(templateId, 4004) {
	/**
	 * Content matches only another entry of this type whose subject and body both equal these;
	 * templateId is not compared here, since it is passed as the key.
	 */
	override fun isContentSame(other: ListItem) = when {
		other is EmailTemplateLastSelectedItem &&
				other.item.subject == item.subject &&
				other.item.body == item.body
		-> true
		else -> false
	}
}
