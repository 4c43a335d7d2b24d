/*
 * Browses the online storage for mail attachments: without a folder argument it lists the folders,
 * and with one it lists that folder's files. Tapping a folder pushes a new instance of this
 * fragment for it, so each level is its own back-stack entry. Tapping a file registers it with the
 * email repository, stores its id in the compose fragment's arguments and pops back to that
 * fragment. Initial loading and pull-to-refresh both end in `show`, which resets both loading
 * indicators.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.email.EmailAttachmentAdapter
import de.zendedex.app.android.adapters.email.EmailAttachmentFolderItem
import de.zendedex.app.android.adapters.email.EmailAttachmentListItem
import de.zendedex.app.android.databinding.FragmentEmailAttachmentFoldersBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter.ListItem
import de.zendedex.app.base.backend.AttachmentFolder
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

/**
 * The online storage for mail attachments: its folders, or with a folder the files in it. A
 * chosen file goes back to the compose screen as argument "extra.online.attachment".
 */
class EmailAttachmentFoldersFragment :
    BaseFragment<FragmentEmailAttachmentFoldersBinding>(FragmentEmailAttachmentFoldersBinding::inflate) {

    override val titleId: Int = R.string.select_file
    override var hasDrawer: Boolean = false

    private val adapter = EmailAttachmentAdapter()

    /**
     * Rebuilt from the arguments on every read; null when no folder name was stored, and the title
     * falls back to an empty string.
     */
    private val folder: AttachmentFolder?
        get() = arguments?.getString(ARG_FOLDER)?.let { AttachmentFolder(it, arguments?.getString(ARG_FOLDER_TITLE) ?: "") }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // Only a folder level gets a custom title; the top level keeps `titleId`.
        folder?.let { setCustomToolbarTitle(it.title) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.onFolderClicked = { goTo(newInstance(it)) }
        adapter.onItemClicked = { choose(it) }
        binding.swipeRefresh.setOnRefreshListener { load() }
        load()
    }

    /**
     * Each call observes a fresh LiveData tied to the view's lifecycle, so a refresh adds an
     * observer that ends with the view.
     */
    private fun load() {
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        val repository = requireContext().getOnOfficeApplication().emailRepository
        val folder = folder
        if (folder == null) {
            repository.loadAttachmentFolders().observe(viewLifecycleOwner) { result ->
                show(result.status, result.data?.folders?.map { EmailAttachmentFolderItem(it.name, it.title) })
            }
        } else {
            repository.loadAttachments(folder).observe(viewLifecycleOwner) { result ->
                show(result.status, result.data?.map { EmailAttachmentListItem(it) })
            }
        }
    }

    private fun show(status: Repository.Status, items: List<ListItem>?) {
        binding.layoutLoadingFullscreen.progress.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        // "No data" is shown for both null and empty lists.
        binding.tvNoData.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
        // An empty result set is not treated as an error. Other errors go to the shared handler,
        // whose retry loads again.
        if (status.error !is OnOfficeRepository.EmptyResultSetError) handleBackendError(this, status) { load() }
        adapter.setData(items.orEmpty())
    }

    /**
     * The repository learns of the file first; the compose screen then reads and removes the id
     * from its arguments when it is set up again. Without a BaseActivity the file is still
     * registered, but nothing navigates.
     */
    private fun choose(attachment: EmailRemoteAttachment) {
        requireContext().getOnOfficeApplication().emailRepository.addAttachment(attachment)
        val activity = activity as? BaseActivity<*> ?: return
        activity.getFragment(EmailCreateFragment::class.java.simpleName)?.arguments?.putString(ARG_ATTACHMENT, attachment.id)
        // Popping with the compose screen's entry name and flag 0 removes every entry above it,
        // including all folder levels, and leaves the compose screen on top.
        activity.supportFragmentManager.popBackStack(EmailCreateFragment::class.java.simpleName, 0)
    }

    companion object {
        const val ARG_ATTACHMENT = "extra.online.attachment"
        private const val ARG_FOLDER = "extra.folder"
        private const val ARG_FOLDER_TITLE = "extra.folder.title"

        /**
         * Arguments are always set; the folder keys are stored only when a folder is given, which
         * is how `folder` tells the levels apart.
         */
        fun newInstance(folder: AttachmentFolder? = null): EmailAttachmentFoldersFragment = EmailAttachmentFoldersFragment().apply {
            arguments = Bundle().apply {
                folder?.let {
                    putString(ARG_FOLDER, it.name)
                    putString(ARG_FOLDER_TITLE, it.title)
                }
            }
        }
    }
}
