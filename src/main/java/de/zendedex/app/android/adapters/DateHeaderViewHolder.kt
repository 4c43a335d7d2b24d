/*
 * Header row showing the item's date in Joda-Time's locale-dependent full date style, for example
 * with weekday and month name.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.DashboardItemHeaderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import org.joda.time.format.DateTimeFormat

class DateHeaderViewHolder(val binding: DashboardItemHeaderBinding) :
    GenericViewHolder<DateHeaderItem>(binding.root) {

    override fun bind(item: DateHeaderItem) {
        super.bind(item)
        binding.tvTitle.text = DateTimeFormat.fullDate().print(item.date)
    }
}
