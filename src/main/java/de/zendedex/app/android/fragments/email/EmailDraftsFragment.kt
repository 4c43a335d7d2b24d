/*
 * Lists the mail drafts stored by the email repository and opens a tapped draft for editing. The
 * repository's drafts LiveData refills the adapter each time it changes. The adapter's click
 * callback passes the draft's compose id to the compose screen.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.email.EmailDraftsAdapter
import de.zendedex.app.android.adapters.email.EmailDraftsItem
import de.zendedex.app.android.databinding.FragmentEmailDraftsBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.getOnOfficeApplication

/**
 * The drafts kept on the device; a tap reopens one in the compose screen.
 */
class EmailDraftsFragment : BaseFragment<FragmentEmailDraftsBinding>(FragmentEmailDraftsBinding::inflate) {

    override val titleId: Int = R.string.email_folder_drafts

    override fun setup(view: View, savedInstanceState: Bundle?) {
        val adapter = EmailDraftsAdapter()
        adapter.onDraftClicked = { goTo(EmailCreateFragment.newInstanceDraft(it.emailMessageCompose.id)) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Observed with the view lifecycle owner, so updates stop once the view is destroyed. A
        // null list is shown as empty and reveals the no-data text.
        requireContext().getOnOfficeApplication().emailRepository.getDrafts().observe(viewLifecycleOwner) { drafts ->
            adapter.setData(drafts.orEmpty().map { EmailDraftsItem(it.toMessage()) })
            binding.tvNoData.visibility = if (drafts.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }
}
