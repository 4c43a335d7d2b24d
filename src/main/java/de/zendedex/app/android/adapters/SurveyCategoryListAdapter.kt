/*
 * Adds a category row type to the base adapter and leaves every other view type to it.
 */
package de.zendedex.app.android.adapters

import android.view.ViewGroup

import de.zendedex.app.android.databinding.ItemSurveyCategoryBinding
import de.zendedex.app.base.adapters.GenericAdapter

class SurveyCategoryListAdapter : OnOfficeAdapter() {

    /**
     * A nullable callback that takes a page index. It stays null until a caller assigns it.
     */
    var onCategorySelected: ((pageIndex: Int) -> Unit)? = null

    /**
     * Builds the category holder only for view type 9999. Any other type is passed to the
     * superclass.
     */
    override fun createVH(parent: ViewGroup, viewType: Int): GenericAdapter.ViewHolder? {
        return when (viewType) {
            // view type of SurveyCategoryItem
            9999 -> {
                // Passes the adapter itself to the holder, along with the inflated binding.
                SurveyCategoryViewHolder(this, inflate(ItemSurveyCategoryBinding::inflate, parent))
            }
            else -> super.createVH(parent, viewType)
        }
    }

    /**
     * The cast is valid only while SurveyCategoryItem is the only row that reports view type 9999.
     */
    override fun bindVH(holder: GenericAdapter.ViewHolder, data: GenericAdapter.ListItem) {
        when (data) {
            is SurveyCategoryItem ->
                (holder as SurveyCategoryViewHolder).bind(data)
            else -> super.bindVH(holder, data)
        }
    }
}
