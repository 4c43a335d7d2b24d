/*
 * List item for one search result, carrying its selection state and whether it is the last row.
 * Its id joins the entry id and the selection: entry 7 selected gives "7-true", unselected gives
 * "7-false".
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.fragments.search.SearchEntry
import de.zendedex.app.base.adapters.GenericAdapter

/**
 * One search result row; selected and unselected rows of the same entry are kept apart by id.
 */
class SearchItem(val data: SearchEntry, val selected: Boolean, val isLast: Boolean, type: Int) :
    GenericAdapter.AbstractListItem("${data.id}-$selected", type) {

    val entry: SearchEntry
        get() = data

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is SearchItem && other.data == data && other.selected == selected && other.isLast == isLast
    }
}
