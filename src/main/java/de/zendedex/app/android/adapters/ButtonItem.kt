/*
 * Describes a button row, with view type 306, in a generic list.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * The list id is id plus text, so the default with text "Save" gives "id.buttonSave".
 */
class ButtonItem(id: String = "id.button", val text: String) : GenericAdapter.AbstractListItem(id + text, 306) {

    /**
     * Only ids are compared. Because the id already contains the text, a label change gives a
     * different id rather than different content.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other.id == id
    }
}
