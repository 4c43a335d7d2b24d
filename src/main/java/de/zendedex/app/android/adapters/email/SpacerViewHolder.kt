/*
 * Holds the inflated spacer layout's root as a list row typed for SpacerItem entries.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemSpacerBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class SpacerViewHolder(binding: ItemSpacerBinding) : GenericViewHolder<SpacerItem>(binding.root)
