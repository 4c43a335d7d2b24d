/*
 * Turns a title into a header row whose view type depends on its style.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

class TextHeaderItem(id: String, title: String, type: Type = Type.PRIMARY) :
    // view type per header style
    GenericAdapter.AbstractListItem(id, when (type) {
        /**
         * PRIMARY maps to 302, SECONDARY to 304 and TERTIARY to 305.
         */
        Type.PRIMARY -> 302
        Type.SECONDARY -> 304
        Type.TERTIARY -> 305
    }) {

    val text: String = title

    // The id is not compared here.
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is TextHeaderItem
            && other.text == text
            && other.type == type
    }

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }
}
