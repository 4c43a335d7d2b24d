/*
 * Row of one mail folder. When the folder is not selectable, its name is dimmed and taps are
 * ignored. The row is indented by nesting depth, the unread count is shown as a badge, and
 * highlighted rows get an emphasized background. showCount, shared by the other folder-list
 * holders, sets the count text and hides it unless the count is positive.
 */
package de.zendedex.app.android.adapters.email

import android.view.View
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemEmailFolderBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.tools.dp

/**
 * A folder row, indented by its depth in the folder tree.
 */
class EmailFolderViewHolder(
    private val adapter: EmailFolderListAdapter,
    private val binding: ItemEmailFolderBinding
) : GenericViewHolder<EmailFolderItem>(binding.root) {

    init {
        itemView.setOnClickListener {
            if (mItem.selectable) {
                adapter.onFolderClicked?.invoke(mItem.folder)
            }
        }
    }

    override fun bind(item: EmailFolderItem) {
        super.bind(item)
        binding.tvTitle.text = item.displayName
        binding.tvTitle.alpha = if (item.selectable) 1f else 0.5f
        // A list of one or no entries gives depth 0; size 3 gives depth 2, that is 32 dp of start
        // padding, while the other paddings are kept.
        val depth = maxOf(0, item.rootfolders.size - 1)
        itemView.setPaddingRelative(depth * 16.dp(), itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom)
        binding.tvCount.showCount(item.folder.unread)
        // Color 0 is fully transparent, which also clears a highlight left from a previous bind of
        // a reused row.
        itemView.setBackgroundColor(
            if (item.highlighted) ContextCompat.getColor(context, R.color.colorBackgroundEmphasized) else 0
        )
    }
}

internal fun android.widget.TextView.showCount(count: Int?) {
    text = count?.toString()
    visibility = if (count != null && count > 0) View.VISIBLE else View.GONE
}
