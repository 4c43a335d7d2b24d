/*
 * Pager adapter that creates an EmailReadItemFragment for each mail id of one account and folder.
 * updateData copies the id list and redraws all pages.
 */
package de.zendedex.app.android.adapters.email

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.zendedex.app.android.fragments.email.EmailReadItemFragment

/**
 * One page per mail of the folder; pages are identified by their mail id, so a changed list keeps
 * the pages of mails that are still in it.
 */
class EmailReadFragmentAdapter(
    private val account: String,
    private val folderId: String,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private var mailIds: List<String> = emptyList()

    fun updateData(mailIds: List<String>) {
        // The list is copied, so later changes to the caller's list cannot shift positions under
        // the pager.
        this.mailIds = ArrayList(mailIds)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mailIds.size

    override fun createFragment(position: Int): Fragment =
        EmailReadItemFragment.newInstance(account, folderId, mailIds[position])

    /**
     * Item ids are the string hash widened to Long. containsItem uses the same mapping, and the
     * two must match for FragmentStateAdapter to keep or drop a page's fragment.
     */
    override fun getItemId(position: Int): Long = mailIds[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = mailIds.any { it.hashCode().toLong() == itemId }
}
