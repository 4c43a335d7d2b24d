/*
 * Shows one estate search result with category, name, location and a rounded image loaded through
 * Glide. Once the row is selected, its radio button gives way to a clear icon. A row tap or a
 * radio check reaches the adapter's callback only for unselected rows. The clear icon sends the
 * same entry for selected rows, so the callback decides whether to select or clear.
 */
package de.zendedex.app.android.adapters

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemEstateSearchBinding
import de.zendedex.app.android.fragments.search.SearchEntry
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.tools.ViewUtils

class SearchEstateViewHolder(
	val adapter: SearchAdapter,
	val binding: ItemEstateSearchBinding
) : GenericViewHolder<SearchItem>(binding.root) {

	private var item: SearchEntry? = null
	private var isSelected = false

	init {
		itemView.setOnClickListener {
			if (!isSelected) {
				item?.let {
					adapter.onSearchEntryClicked?.invoke(it)
				}
			}
		}
		// Bind updates isSelected before setting isChecked from it, so this listener ignores that
		// programmatic change in both states.
		binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
			if (!isSelected && isChecked) {
				item?.let {
					adapter.onSearchEntryClicked?.invoke(it)
				}
			}
		}
		binding.ivClear.setOnClickListener {
			item?.let {
				adapter.onSearchEntryClicked?.invoke(it)
			}
		}
	}

	override fun bind(item: SearchItem) {
		super.bind(item)
		this.item = item.entry
		this.isSelected = item.selected
		binding.tvEstateName.setText(item.entry.category)
		binding.tvEstateType.setText(item.entry.displayName)
		binding.tvEstateLocation.setText(item.entry.subtitle)
		binding.radioButton.isChecked = isSelected
		binding.radioButton.visibility = if (item.selected) View.GONE else View.VISIBLE
		binding.ivClear.visibility = if (item.selected) View.VISIBLE else View.GONE
		val binder = Glide.with(context)
		// A 5dp radius converted to pixels for the screen density, applied to all four corners.
		val imgRadius = ViewUtils.dpToPixel(context, 5f)
		val uri = (item.entry.payload as? Estate)?.imageUrl
		// estates without an image get the placeholder drawable
		if (uri == null) {
			binder.load(R.drawable.house)
				.transform(GranularRoundedCorners(imgRadius, imgRadius, imgRadius, imgRadius))
				.into(binding.ivEstate)
		} else {
			binder.load(uri)
				.transform(GranularRoundedCorners(imgRadius, imgRadius, imgRadius, imgRadius))
				.into(binding.ivEstate)
		}
	}
}
