/*
 * A list entry for a template folder, keyed by its name.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.adapters.GenericAdapter.ListItem

class EmailTemplateFolderItem(val folderName: String) : GenericAdapter.AbstractListItem(folderName, 4001) {
	/**
	 * Always reports equal content, so only the key, the folder name, tells entries apart.
	 */
	override fun isContentSame(other: ListItem) = true
}
