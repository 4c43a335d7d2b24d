/*
 * Row of the survey category list that shows a category's title, with a check mark when it is
 * filled. A tap reports the bound item's page index to the adapter's onCategorySelected callback.
 */
package de.zendedex.app.android.adapters

import android.view.View
import de.zendedex.app.android.databinding.ItemSurveyCategoryBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class SurveyCategoryViewHolder(val adapter: SurveyCategoryListAdapter, val binding: ItemSurveyCategoryBinding) :
    GenericViewHolder<SurveyCategoryItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            adapter.onCategorySelected?.invoke(mItem.pageIndex)
        }
    }

    override fun bind(item: SurveyCategoryItem) {
        super.bind(item)
        binding.tvTitle.text = item.surveyCategory.title
        // INVISIBLE rather than GONE keeps the check mark's space, so the row's layout stays the
        // same whether or not the category is filled.
        binding.ivCheck.visibility = if (item.isFilled) View.VISIBLE else View.INVISIBLE
    }
}
