/*
 * Shows a tappable "load more" row that calls the adapter's onLoadMoreClicked callback and shows a
 * progress bar instead of the title while that callback returns true. Each holder hands its
 * progress bar to the adapter at construction as a weak reference, so the adapter's list does not
 * keep the views alive.
 */
package de.zendedex.app.android.adapters

import android.view.View
import de.zendedex.app.android.databinding.ItemDashboardLoadMoreBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import java.lang.ref.WeakReference

internal class LoadingViewHolder(adapter: OnOfficeLoadingAdapter, val binding: ItemDashboardLoadMoreBinding) : GenericViewHolder<LoadingItem>(
    binding.root
) {
    init {
        adapter.loadingProgressBars.add(WeakReference(binding.progressBar))
    }

    fun bind(item: LoadingItem, adapter: OnOfficeLoadingAdapter) {
        super.bind(item)

        // Each bind resets to the idle state, because reused holders may still show a progress
        // bar.
        binding.tvTitle.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE

        if (adapter.onLoadMoreClicked != null) {
            binding.tvTitle.setOnClickListener { v: View? ->
                val isLoading = if (adapter.onLoadMoreClicked != null) adapter.onLoadMoreClicked!!.invoke() else false

                binding.tvTitle.visibility = if (isLoading) View.GONE else View.VISIBLE
                binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        } else {
            binding.tvTitle.setOnClickListener(null)
        }
    }
}
