/*
 * Binds one mail into a row nested inside a swipe layout, built from two bindings. The private
 * constructor takes both, while the public one inflates the swipe wrapper for the parent and puts
 * the mail row in its top container. Listeners are set once in init and read the item stored by
 * bind, so a tap before the first bind does nothing. Selection lives in the adapter: each handler
 * toggles it there and then reads isSelected back to set the checkbox. Swipe buttons close the
 * reveal before calling the matching adapter callback.
 */
package de.zendedex.app.android.adapters.email

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.zendedex.app.android.adapters.base.SelectableAdapter
import de.zendedex.app.android.adapters.base.SelectableViewHolder
import de.zendedex.app.android.databinding.ItemEmailListBinding
import de.zendedex.app.android.databinding.ItemEmailListSwipeBinding
import de.zendedex.app.android.tools.printEmailAddress
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * A mail row inside a swipe layout that reveals delete, flag and read buttons. In selection mode a
 * tap toggles the mail's selection instead of opening it; a long tap starts selection mode.
 */
class EmailListViewHolder private constructor(
    private val adapter: EmailListAdapter,
    private val swipe: ItemEmailListSwipeBinding,
    private val binding: ItemEmailListBinding
) : SelectableViewHolder(swipe.root) {

    /**
     * Null until the first bind; every listener returns early while it is null.
     */
    private var item: EmailListItem? = null

    /**
     * The wrapper is inflated with attachToParent false, so the RecyclerView adds the row itself.
     */
    constructor(adapter: EmailListAdapter, parent: ViewGroup, binding: ItemEmailListBinding) :
        this(adapter, ItemEmailListSwipeBinding.inflate(LayoutInflater.from(parent.context), parent, false), binding)

    init {
        // The mail layout becomes the content of the swipe layout's top container, and swipe.root
        // is the view the holder is built on.
        swipe.topContainer.addView(binding.root)

        binding.root.setOnClickListener {
            val item = item ?: return@setOnClickListener
            if (adapter.selectionMode == SelectableAdapter.Mode.SELECTION) {
                adapter.toggleSelection(item)
                // The checkbox is set from the adapter's state after the toggle rather than
                // flipped locally, so both stay in agreement.
                binding.cbSelect.isChecked = adapter.isSelected(item)
            } else {
                adapter.onMailClicked?.invoke(item)
            }
        }
        binding.root.setOnLongClickListener {
            val item = item ?: return@setOnLongClickListener false
            // A long tap always leaves the pressed mail selected: it is toggled only if it is not
            // selected yet, and then the box is checked. Returning true consumes the event, so no
            // click follows.
            adapter.enterSelectionMode()
            if (!adapter.isSelected(item)) {
                adapter.toggleSelection(item)
            }
            binding.cbSelect.isChecked = true
            true
        }
        binding.cbSelect.setOnClickListener {
            item?.let {
                // The checkbox flips itself when clicked; setting it from isSelected afterwards
                // makes the adapter's state win.
                adapter.toggleSelection(it)
                binding.cbSelect.isChecked = adapter.isSelected(it)
            }
        }
        swipe.btnMailDelete.setOnClickListener { onSwipeAction(adapter.onMailDeleteClicked) }
        swipe.btnMailFlag.setOnClickListener { onSwipeAction(adapter.onMailFlagClicked) }
        swipe.btnMailRead.setOnClickListener { onSwipeAction(adapter.onMailReadClicked) }
    }

    private fun onSwipeAction(action: ((EmailListItem) -> Unit)?) {
        // The reveal closes with animation first, and then the action runs for the bound item; a
        // null callback only closes the reveal.
        swipe.swipeReveal.close(true)
        item?.let { action?.invoke(it) }
    }

    fun bind(item: EmailListItem) {
        this.item = item
        val email = item.email
        // Outgoing mails show their receivers, dropping any that printEmailAddress maps to null.
        // Incoming mails show the sender.
        binding.tvFrom.text = if (item.isOutgoing) {
            email.to?.mapNotNull { printEmailAddress(it) }?.joinToString()
        } else {
            printEmailAddress(email.from)
        }
        binding.tvSubject.text = email.subject
        binding.tvPreview.text = email.previewBody
        binding.tvDate.text = email.date?.let { formatDate(it) }
        // Unread mails get a bold sender line and the unread marker.
        binding.tvFrom.setTypeface(null, if (email.read) Typeface.NORMAL else Typeface.BOLD)
        binding.ivUnread.visibility = if (email.read) View.GONE else View.VISIBLE
        binding.ivFlag.visibility = if (email.flag) View.VISIBLE else View.GONE
        binding.ivReplied.visibility = if (email.reply) View.VISIBLE else View.GONE
        binding.ivForwarded.visibility = if (email.forward) View.VISIBLE else View.GONE
        binding.ivAttachment.visibility = if (email.attachment) View.VISIBLE else View.GONE
        binding.cbSelect.isChecked = adapter.isSelected(item)
        // The reveal is closed without animation, so a reused row never appears swiped open for
        // another mail.
        swipe.swipeReveal.close(false)
        // This also sets the checkbox visibility and the drag lock for the adapter's current mode.
        showSelection(adapter.selectionMode == SelectableAdapter.Mode.SELECTION, false)
    }

    /**
     * Mails from today show only the time, and older ones only the date. The DateTime's date in
     * its own zone is compared with today's date in the default zone.
     */
    private fun formatDate(date: DateTime): String =
        if (date.toLocalDate() == LocalDate.now()) DateTimeFormat.shortTime().print(date)
        else DateTimeFormat.shortDate().print(date)

    override fun showSelection(show: Boolean, animate: Boolean) {
        binding.cbSelect.visibility = if (show) View.VISIBLE else View.GONE
        // While selecting, dragging is locked and an open row is closed, so the swipe buttons
        // cannot be reached in selection mode.
        swipe.swipeReveal.setLockDrag(show)
        if (show) {
            swipe.swipeReveal.close(animate)
        }
    }

    override fun onRecycled() {
        // Closing on recycle keeps a reused holder from carrying an open swipe state.
        swipe.swipeReveal.close(false)
    }
}
