/*
 * A list item that holds a single date and uses view type 301.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import org.joda.time.LocalDate

/**
 * The id is the date's start-of-day millis in the default time zone, so two headers for the same
 * date share an id.
 */
class DateHeaderItem (val date: LocalDate) : GenericAdapter.AbstractListItem(date.toDateTimeAtStartOfDay().millis.toString(), 301) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is DateHeaderItem && other.date == date
    }
}
