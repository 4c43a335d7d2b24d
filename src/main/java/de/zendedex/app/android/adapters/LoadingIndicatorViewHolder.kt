/*
 * Module-internal holder for the loading row that wraps the binding's root view and adds no bind
 * logic.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.databinding.ItemLoadingIndicatorBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

internal class LoadingIndicatorViewHolder(binding: ItemLoadingIndicatorBinding) :
	GenericViewHolder<LoadingIndicatorItem>(binding.getRoot())
