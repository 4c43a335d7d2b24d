/*
 * Builds the mailbox overview from a view model. Each emission of the view model's data is
 * flattened into one list: a row per account, then the folder rows of each expanded account, then
 * a closing drafts row. Expanding or collapsing an account is passed back to the view model, so
 * the expanded state comes only from the observed data. A full-screen spinner covers the initial
 * load.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.email.EmailAccountItem
import de.zendedex.app.android.adapters.email.EmailDraftsOverviewItem
import de.zendedex.app.android.adapters.email.EmailFolderListAdapter
import de.zendedex.app.android.databinding.FragmentEmailFolderListSimpleBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.android.tools.email.EmailFolderListHelper
import de.zendedex.app.android.viewmodels.email.EmailFolderListViewModel
import de.zendedex.app.base.adapters.GenericAdapter

/**
 * The mailbox overview: each account with its unread count and, when expanded, its folders; then
 * the drafts. A folder opens its mail list, the drafts entry the drafts list.
 */
class EmailFolderListFragment : BaseFragment<FragmentEmailFolderListSimpleBinding>(FragmentEmailFolderListSimpleBinding::inflate) {

    override val titleId: Int = R.string.email_title

    override fun setup(view: View, savedInstanceState: Bundle?) {
        val viewmodel = ViewModelProvider(this)[EmailFolderListViewModel::class.java]
        val adapter = EmailFolderListAdapter(childFragmentManager)
        adapter.onFolderClicked = { goTo(EmailListFragment.newInstance(it.account, it.id)) }
        adapter.onDraftsClicked = { goTo(EmailDraftsFragment()) }
        // Only stores the state in the view model; the rows are rebuilt from the observed data
        // below, which carries each account's expanded flag.
        adapter.onAccountExpanded = { email, expanded -> viewmodel.updateExpandedInList(email, expanded) }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        viewmodel.get().observe(viewLifecycleOwner) { data ->
            val items = mutableListOf<GenericAdapter.ListItem>()
            data.accounts.orEmpty().forEach { account ->
                items.add(EmailAccountItem(account.email, account.unread, account.expanded, false))
                if (account.expanded) {
                    // Folders are matched to their account by email address. The type lookup gets
                    // the first segment of the full name split on tab or slash, so for
                    // "INBOX/Archive" it gets "INBOX".
                    val folders = data.folders.orEmpty().filter { it.account == account.email }
                        .map { EmailRepository.EmailFolderMap(it, EmailRepository.PredefinedEmailFolder.findType(it, it.fullName.split("\t", "/").firstOrNull())) }
                    items.addAll(EmailFolderListHelper.convertToListItems(requireContext(), folders, false, false))
                }
            }
            // The drafts row is always added last, even when there are no accounts.
            items.add(EmailDraftsOverviewItem(getString(R.string.email_folder_drafts), data.drafts))
            adapter.setData(items)
        }
        // Shown before loading starts and hidden on the first result of load(false), whatever its
        // status.
        binding.fullscreenProgress.root.visibility = View.VISIBLE
        viewmodel.load(false).observe(viewLifecycleOwner) { binding.fullscreenProgress.root.visibility = View.GONE }
    }
}
