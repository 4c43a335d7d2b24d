/*
 * Pager over signature fragments created by the caller. setData copies the list, createFragment
 * hands back the fragment at that position, and getFragmentForPosition lets the caller reach a
 * page's fragment, returning null when the position is out of range.
 */
package de.zendedex.app.android.adapters.email

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.zendedex.app.android.fragments.email.EmailSignatureFragment

/**
 * Pages of the signature choice, one fragment per signature.
 */
class EmailSignaturesPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var fragments: List<EmailSignatureFragment> = emptyList()

    fun setData(fragments: List<EmailSignatureFragment>) {
        this.fragments = ArrayList(fragments)
        notifyDataSetChanged()
    }

    fun getFragmentForPosition(position: Int): EmailSignatureFragment? = fragments.getOrNull(position)

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Ids are the identity hashes of the fragment instances, so a new instance gets a new id even
     * if it shows the same signature. containsItem must use the same mapping.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun containsItem(itemId: Long): Boolean =
        fragments.any { System.identityHashCode(it).toLong() == itemId }
}
