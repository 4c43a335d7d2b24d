/*
 * Fixed id and view type 404, which OnOfficeLoadingAdapter maps to LoadingViewHolder; any two
 * instances have equal content.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * The "load more" row at the end of an [OnOfficeLoadingAdapter].
 */
class LoadingItem : GenericAdapter.AbstractListItem("id.load.more", 404) {
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean = other is LoadingItem
}
