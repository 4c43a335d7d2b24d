/*
 * Header row that shows the text of a CurrentlyCheckedInHeaderItem in its title; it has no click
 * handling.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.DashboardItemHeaderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class CurrentlyCheckedInViewHolder(val binding: DashboardItemHeaderBinding) :
    GenericViewHolder<CurrentlyCheckedInHeaderItem>(binding.root) {

    override fun bind(item: CurrentlyCheckedInHeaderItem) {
        super.bind(item)
        binding.tvTitle.text = item.text
    }
}
