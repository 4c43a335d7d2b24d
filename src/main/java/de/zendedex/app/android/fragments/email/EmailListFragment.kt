/*
 * Shows the mails of one folder and drives the actions on them through EmailListViewModel. setup
 * first initializes the view model with the resolved account and folder, then runs the base setup,
 * then attaches the list callbacks. Every action, whether a single-mail action from a row or a
 * bulk action from the bottom bar, first sets the view model's selection and then hands the
 * returned LiveData to execute. execute shows progress and leaves selection mode on the result.
 * The header follows the view model's folderKey and re-observes the folder whenever the key
 * changes.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.base.SelectableAdapter
import de.zendedex.app.android.adapters.email.EmailListAdapter
import de.zendedex.app.android.adapters.email.EmailListItem
import de.zendedex.app.android.databinding.AppbarWithCollapsingSearchBinding
import de.zendedex.app.android.databinding.FragmentEmailListBinding
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showDeleteMailsMenu
import de.zendedex.app.android.tools.showFlagMailMenu
import de.zendedex.app.android.tools.showFolderSelection
import de.zendedex.app.android.tools.showReadMailMenu
import de.zendedex.app.android.viewmodels.email.EmailListViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.repository.Repository
import org.joda.time.format.DateTimeFormat

/**
 * The mails of one folder of one account, with a header opening the mailbox overview, paging at
 * the end of the list and bulk actions in selection mode.
 */
class EmailListFragment :
    EmailSearchBaseFragment<FragmentEmailListBinding, EmailListAdapter, EmailListViewModel, List<Email>, Boolean>(
        FragmentEmailListBinding::inflate
    ) {

    /**
     * Lazy, so the view model is only created on first use, which happens in setup.
     */
    override val viewmodel: EmailListViewModel by lazy { ViewModelProvider(this)[EmailListViewModel::class.java] }
    override val adapter = EmailListAdapter()

    override val recyclerView: RecyclerView get() = binding.recyclerView
    override val tvNoData: TextView get() = binding.tvNoData
    override val progress: FrameLayout get() = binding.layoutLoadingFullscreen.progress
    override val collapsingToolbar: AppbarWithCollapsingSearchBinding get() = binding.appBarCollapsingSearch
    override val swipeRefresh: SwipeRefreshLayout get() = binding.swipeRefresh
    override val searchView: SearchView get() = binding.appBarCollapsingSearch.searchView
    override val searchFragmentContainer: FrameLayout get() = binding.searchFragmentContainer

    /**
     * The folder LiveData currently observed for the header, kept so updateHeader can detach it
     * before observing the next one.
     */
    private var folderObserved: LiveData<*>? = null

    override fun getAccount(): String? = arguments?.getString(ARG_ACCOUNT)

    override fun getFolderId(): String? = arguments?.getString(ARG_FOLDER)

    override fun getNoDataText(): String = getString(R.string.search_no_results)

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // Runs before super.setup, so the view model already holds its account and folder when the
        // base setup uses it.
        viewmodel.init(resolveAccount(getAccount()), getFolderId())
        super.setup(view, savedInstanceState)

        swipeRefresh.setOnRefreshListener { loadData(true) }
        binding.btnCompose.setOnClickListener { goTo(EmailCreateFragment.newInstance(viewmodel.account)) }
        binding.emailListHeader.btnSwitch.setOnClickListener { goTo(EmailFolderListFragment()) }

        adapter.onModeChanged = { mode ->
            updateMenuItems(mode)
            binding.bottomSelectionContainer.visibility = if (mode == SelectableAdapter.Mode.SELECTION) View.VISIBLE else View.GONE
        }
        // The view model's selection is rebuilt from scratch on every change, so it always mirrors
        // the adapter's selected items. Every selected item is cast to EmailListItem.
        adapter.onSelectionChanged = { selection ->
            viewmodel.deselectAll()
            selection.forEach { viewmodel.select((it as EmailListItem).email) }
        }
        // In selection mode a tap toggles the item instead of opening the mail.
        adapter.onMailClicked = { item ->
            if (adapter.selectionMode == SelectableAdapter.Mode.SELECTION) {
                adapter.toggleSelection(item)
                adapter.notifyItemChanged(item)
            } else {
                goTo(EmailReadFragment.newInstance(item.email.account, item.email.folder, item.email.id))
            }
        }
        adapter.onMailDeleteClicked = { item -> singleAction(item) { viewmodel.delete() } }
        adapter.onMailFlagClicked = { item ->
            singleAction(item) { if (item.email.flag) viewmodel.unflag() else viewmodel.flag() }
        }
        adapter.onMailReadClicked = { item ->
            singleAction(item) { if (item.email.read) viewmodel.markAsNotRead() else viewmodel.markAsRead() }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Loads more only while scrolling down with the last item visible. With 20 items,
                // reaching position 19 with dy > 0 triggers it.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) loadMore()
            }
        })

        binding.tvDelete.setOnClickListener {
            showDeleteMailsMenu(activity as BaseActivity<*>) { execute(viewmodel.delete()) }
        }
        binding.tvRead.setOnClickListener {
            showReadMailMenu(activity as BaseActivity<*>) { read ->
                execute(if (read) viewmodel.markAsRead() else viewmodel.markAsNotRead())
            }
        }
        binding.tvFlag.setOnClickListener {
            showFlagMailMenu(activity as BaseActivity<*>) { flagged ->
                execute(if (flagged) viewmodel.flag() else viewmodel.unflag())
            }
        }
        binding.tvMove.setOnClickListener {
            showFolderSelection(activity as BaseActivity<*>, viewmodel.account, viewmodel.id) { folder ->
                execute(viewmodel.move(folder.id))
            }
        }

        viewmodel.folderKey.observe(viewLifecycleOwner) { key -> updateHeader(key) }

        // An empty message id counts as no message.
        val messageId = arguments?.getString(ARG_MESSAGE)?.takeIf { it.isNotEmpty() }
        // Acts only on a fresh start, and the argument is removed, so the mail opens once and not
        // again after recreation or when returning to this list.
        if (savedInstanceState == null && messageId != null) {
            arguments?.remove(ARG_MESSAGE)
            // Uses the view model's account, which is the resolved one, not the raw argument.
            goTo(EmailReadFragment.newInstance(viewmodel.account, viewmodel.id, messageId))
        }
    }

    /**
     * A push names the account by its identity; the stored account with that identity is meant.
     */
    private fun resolveAccount(account: String?): String? {
        // A null account stays null.
        account ?: return null
        val accounts = requireContext().getOnOfficeApplication().emailRepository.database.getAccounts()
        // Tries an account with that email first, then one with that identity, and otherwise keeps
        // the given value. With one stored account a@x whose identity is id1, "id1" resolves to
        // "a@x", and an unknown "b@y" stays "b@y".
        return accounts.firstOrNull { it.email == account }?.email
            ?: accounts.firstOrNull { it.identity == account }?.email
            ?: account
    }

    /**
     * Clears the header and footer texts first, so values from the previous folder do not stay
     * visible while the new folder loads.
     */
    private fun updateHeader(key: EmailRepository.EmailFolderKey?) {
        binding.emailListHeader.tvAccountName.text = key?.account ?: ""
        binding.emailListHeader.tvFolderName.text = ""
        binding.layoutEmailListFooter.tvUnreadCount.text = ""
        // Detaching the previous folder's LiveData stops an earlier folder from overwriting the
        // header after the key has changed.
        folderObserved?.removeObservers(viewLifecycleOwner)
        val folder = viewmodel.folder
        folderObserved = folder
        folder.observe(viewLifecycleOwner) { emailFolder ->
            if (emailFolder != null) {
                // Predefined folder types show their localized title; any other folder shows its
                // own name.
                val type = EmailRepository.PredefinedEmailFolder.findType(emailFolder, emailFolder.fullName.split("\t", "/").firstOrNull())
                binding.emailListHeader.tvFolderName.text = type.titleId?.let { getString(it) } ?: emailFolder.name
                // A null or zero unread count shows as empty text: 0 gives "", 5 gives "5".
                binding.layoutEmailListFooter.tvUnreadCount.text = (emailFolder.unread ?: 0).takeIf { it > 0 }?.toString() ?: ""
            }
        }
        viewmodel.lastUpdated().observe(viewLifecycleOwner) { updated ->
            binding.layoutEmailListFooter.tvStatus.text = updated?.let { DateTimeFormat.shortDateTime().print(it) } ?: ""
        }
    }

    private fun loadMore() {
        // A null result from the view model means there is no request to observe.
        val result = viewmodel.loadMore() ?: return
        result.observe(viewLifecycleOwner) { handleBackendError(this, it.status) }
    }

    /**
     * Narrows the view model's selection to this one mail before running the action, so the action
     * applies to it alone whatever was selected before.
     */
    private fun singleAction(item: EmailListItem, action: () -> LiveData<Repository.Result<Boolean>>) {
        viewmodel.deselectAll()
        viewmodel.select(item.email)
        execute(action())
    }

    /**
     * Progress is hidden and selection mode is left on every emitted result. Failures are reported
     * through handleBackendError.
     */
    private fun execute(data: LiveData<Repository.Result<Boolean>>) {
        progress.visibility = View.VISIBLE
        data.observe(viewLifecycleOwner) { result ->
            progress.visibility = View.GONE
            handleBackendError(this, result.status)
            adapter.leaveSelectionMode()
        }
    }

    override fun setupAdapterItems(data: List<Email>?): List<GenericAdapter.ListItem> =
        data.orEmpty().map { EmailListItem(it, false, it.from.mailbox == it.account) }

    override fun updateMenuItems(mode: SelectableAdapter.Mode) {
        val selecting = mode == SelectableAdapter.Mode.SELECTION
        menuItemSelect?.isVisible = !selecting
        menuItemAdd?.isVisible = !selecting
        menuItemClose?.isVisible = selecting
        menuItemSelectAll?.isVisible = selecting
        menuItemSelectNone?.isVisible = selecting
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        handleMenuItemSelected(menuItem, adapter) || super.onMenuItemSelected(menuItem)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Pull-to-refresh works only when the app bar is fully expanded (offset 0), so a scroll
        // gesture that collapses the toolbar does not start a refresh.
        swipeRefresh.isEnabled = verticalOffset == 0
    }

    /**
     * Back leaves selection mode first; only outside selection mode does it fall through to the
     * base behaviour.
     */
    override fun onBackPressed(): Boolean {
        if (adapter.selectionMode == SelectableAdapter.Mode.SELECTION) {
            adapter.leaveSelectionMode()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Claims the back press while selecting, so onBackPressed receives it.
     */
    override fun interceptBackpress(): Boolean =
        adapter.selectionMode == SelectableAdapter.Mode.SELECTION || super.interceptBackpress()

    companion object {
        private const val ARG_ACCOUNT = "extra.imap.acc"
        private const val ARG_FOLDER = "extra.imap.folder.id"
        private const val ARG_MESSAGE = "extra.email.id"

        fun newInstance(account: String, folderId: String): EmailListFragment = EmailListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ACCOUNT, account)
                putString(ARG_FOLDER, folderId)
            }
        }

        // The identity is stored under the account argument; resolveAccount later maps it to the
        // stored account's email.
        fun newInstance(identity: String, folderId: String, messageId: String): EmailListFragment =
            newInstance(identity, folderId).apply { arguments?.putString(ARG_MESSAGE, messageId) }
    }
}
