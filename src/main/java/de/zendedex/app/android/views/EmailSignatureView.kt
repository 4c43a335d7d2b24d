/*
 * Provides a collapsible panel that pages through a user's email signatures and records the chosen
 * one in an EmailCreateViewModel. setupSignatures must be called once: it observes the view
 * model's signature load, assigns the page-change callback and wires the expand toggle. Each
 * successful load runs updateSignature, which builds a new adapter, puts the default signature
 * first and an empty signature last, and restores the earlier choice. The page-change callback is
 * the one path that writes the chosen id back to the view model and updates the label.
 */
package de.zendedex.app.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.email.EmailSignaturesPagerAdapter
import de.zendedex.app.android.databinding.LayoutSignatureViewBinding
import de.zendedex.app.android.fragments.email.EmailSignatureFragment
import de.zendedex.app.android.viewmodels.email.EmailCreateViewModel
import de.zendedex.app.base.backend.models.EmailSignature

class EmailSignatureView : ConstraintLayout {

    /**
     * Replaced on every successful load, so it always holds the list that updateSignature built
     * last.
     */
    private lateinit var pagerAdapter: EmailSignaturesPagerAdapter
    /**
     * Assigned in setupSignatures; updateSignature also calls it directly to report the first
     * selection.
     */
    private lateinit var pageChangeListener: ViewPager2.OnPageChangeCallback
    private lateinit var binding: LayoutSignatureViewBinding

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(context, attrs)
    }

    private fun setup(context: Context, attrs: AttributeSet?) {
        // Passing this as parent attaches the inflated layout straight into this ConstraintLayout.
        binding = LayoutSignatureViewBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun updateSignature(signatures: List<EmailSignature>?, fragmentManager: FragmentManager, chosenId: String?) {
        // If the view has no lifecycle owner yet, the whole rebuild is skipped and the pager keeps
        // its old content.
        findViewTreeLifecycleOwner()?.lifecycle?.apply {
            pagerAdapter = EmailSignaturesPagerAdapter(fragmentManager, this)
            binding.pager.adapter = pagerAdapter
            // The empty configure block sets no title or icon, so each page gets a bare tab.
            TabLayoutMediator(binding.tabLayout, binding.pager) { tab: TabLayout.Tab, i: Int ->
            }.attach()

            var defaultSignatureFragment: EmailSignatureFragment? = null
            val fragments = mutableListOf<EmailSignatureFragment>()
            signatures?.forEach { signature ->
                val fragment = EmailSignatureFragment.newInstance(signature.signature, signature.title, signature.id)
                if (signature.isDefault) {
                    // If several signatures are flagged default, only the last one kept here is
                    // moved to the front; the others are dropped.
                    defaultSignatureFragment = fragment
                } else {
                    fragments.add(fragment)
                }
            }
            // The default signature is always shown as the first page
            defaultSignatureFragment?.let {
                fragments.add(0, it)
            }
            // The trailing empty signature is always present, so the list has at least one page
            // even when signatures is null or empty.
            fragments.add(EmailSignatureFragment.newEmptySignature())
            pagerAdapter.setData(fragments)
            // A signature chosen before the view was built again (e.g. on return from the template
            // screen) stays selected; otherwise the first page is.
            val page = fragments.indexOfFirst { it.sigId.toString() == chosenId }.coerceAtLeast(0)
            binding.pager.setCurrentItem(page, false)
            // Called by hand because setCurrentItem may not fire the callback when the page does
            // not change, and the view model and label still need the selection.
            pageChangeListener.onPageSelected(page)
        }
    }

    fun setupSignatures(viewModel: EmailCreateViewModel, owner: LifecycleOwner, childFragmentManager: FragmentManager) {
        viewModel.loadSignature().observe(owner) { response ->
            if (response.status.isSuccess()) {
                (response.data as List<EmailSignature>?)?.let {
                    updateSignature(it, childFragmentManager, viewModel.signatureId.value)
                }
            } else {
                // Only the pager is hidden on failure; the tabs and the header stay as they are.
                binding.pager.visibility = View.GONE
            }
        }
        pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // postValue delivers on the main thread later; if no fragment is at the position,
                // the posted string is "null".
                viewModel.signatureId.postValue(pagerAdapter.getFragmentForPosition(position)?.sigId.toString())
                binding.tvSelectedSignature.text = String.format(context.getString(R.string.signature_selected),
                    context.getString(R.string.title_signature),
                    pagerAdapter.getFragmentForPosition(position)?.title ?: "")
            }
        }
        binding.pager.registerOnPageChangeCallback(pageChangeListener)

        binding.viewSignature.setOnClickListener {
            // The arrow's rotation doubles as the expanded flag: 0 means collapsed, 90 means
            // expanded.
            if (binding.ivExpandSignatures.rotation == 0.0f) {
                binding.ivExpandSignatures.rotation = 90.0f
                binding.pager.visibility = View.VISIBLE
                binding.tabLayout.visibility = View.VISIBLE
            } else {
                binding.ivExpandSignatures.rotation = 0.0f
                binding.pager.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
            }
        }
    }
}
