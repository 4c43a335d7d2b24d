/*
 * A list item for one date, using view type 703.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import org.joda.time.LocalDate

/**
 * LocalDate.toString gives the ISO yyyy-MM-dd form, so equal dates produce equal ids.
 */
class DateItem (val timestamp: LocalDate) : GenericAdapter.AbstractListItem(timestamp.toString(), 703) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is DateItem && this.timestamp == other.timestamp
    }
}
