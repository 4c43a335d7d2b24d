/*
 * View holder for the placeholder item that adds no binding of its own and only passes the layout
 * root to the base holder.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.android.databinding.ItemAttachmentNoDataBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class AttachmentNoDataViewHolder(
    binding: ItemAttachmentNoDataBinding
) : GenericViewHolder<AttachmentNoDataItem>(binding.root)
