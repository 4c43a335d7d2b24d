/*
 * Shows e-mail template folders, recently selected templates and the currently chosen template in
 * one list, and hands a picked template back to the compose screen. setup wires the view model's
 * LiveData, the search child fragment, pull-to-refresh and the adapter callbacks; every data
 * change ends in updateUI, which rebuilds the whole adapter list from the view model's current
 * values and this fragment's arguments. A chosen template is written as a parcelable under
 * "extra.template" into the arguments of the compose fragment found by its class-name tag, and the
 * back stack is then popped to that fragment. The same key in this fragment's own arguments holds
 * the template that is currently selected.
 */
package de.zendedex.app.android.fragments.email

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.TextHeaderItem
import de.zendedex.app.android.adapters.email.EmailTemplateFolderItem
import de.zendedex.app.android.adapters.email.EmailTemplateLastSelectedItem
import de.zendedex.app.android.adapters.email.EmailTemplateSelectedItem
import de.zendedex.app.android.adapters.email.EmailTemplatesAdapter
import de.zendedex.app.android.databinding.AppbarWithCollapsingSearchBinding
import de.zendedex.app.android.databinding.FragmentCollapsibleSearchBinding
import de.zendedex.app.android.fragments.EmailTemplateSearchResultFragment
import de.zendedex.app.android.fragments.search.CollapsibleSearchBaseFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.viewmodels.email.EmailTemplateViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.database.model.email.EmailTemplateLastSelected

class EmailTemplateFoldersFragment :
    CollapsibleSearchBaseFragment<FragmentCollapsibleSearchBinding>(
        FragmentCollapsibleSearchBinding::inflate
    ), BaseActivity.OnBackPressedListener {

    override val titleId: Int = R.string.home_email_template

    private lateinit var viewModel: EmailTemplateViewModel
    private val adapter = EmailTemplatesAdapter()
    /**
     * Set true when a refresh request starts and false once its result arrives.
     */
    private var isLoading = false
    override var hasDrawer = false
    private lateinit var searchResultFragment: EmailTemplateSearchResultFragment

    override val collapsingToolbar: AppbarWithCollapsingSearchBinding
        get() = binding.appBarCollapsingSearch

    override val searchFragmentContainer: FrameLayout
        get() = binding.searchFragmentContainer

    override val searchView: SearchView
        get() = binding.appBarCollapsingSearch.searchView

    override val onBackPressedListener: BaseActivity.OnBackPressedListener
        get() = this

    override val swipeRefresh: SwipeRefreshLayout
        get() = binding.swipeRefresh

    /**
     * Gaining focus in the search field shows the search overlay, and losing it hides the overlay
     * again.
     */
    override fun searchViewFocusChange(isSearching: Boolean) {
        if (isSearching) {
            showAndFocusSearch()
        } else {
            hideSearch()
        }
    }


    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)

        // The view model is scoped to this fragment, so its LiveData survives configuration
        // changes for as long as the fragment does.
        viewModel = ViewModelProvider(this)[EmailTemplateViewModel::class.java]

        // Only a non-empty list hides the spinner here; on a null or empty list the spinner stays
        // until the refresh callback in loadData hides it.
        viewModel.emailTemplateList.observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                updateUI()
            }
        }

        viewModel.lastLoadedTemplates.observe(this) {
            updateUI()
        }

        searchResultFragment = EmailTemplateSearchResultFragment.newInstance()
        // A search hit only carries an id, so the full template is fetched by that single id
        // before it is handed to the compose screen.
        searchResultFragment.setOnItemClicked { id ->
            viewModel.loadEmailTemplate(listOf(id)).observe(this) {
                // Falls back to an empty template when nothing could be loaded
                val template = it.data
                    ?: EmailTemplateResponse(
                        "",
                        "",
                        "",
                        null,
                        "",
                        "",
                        null,
                        null,
                        null,
                        "",
                        false
                    )
                chooseTemplate(template)
            }
        }

        binding.recyclerView.apply {
            adapter = this@EmailTemplateFoldersFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        swipeRefresh.setOnRefreshListener {
            loadData(true)
        }

        adapter.setOnFolderClicked { folder ->
            goTo(EmailTemplateListFragment.newInstance(folder))
        }

        // Rebuilds a response from the cached record, using its id for both id fields and turning
        // missing title, subject, folder and body into empty strings.
        adapter.setOnLastSelectedTemplateClicked { item: EmailTemplateLastSelected ->
            val emailTemplateResponse = EmailTemplateResponse(
                item.id,
                item.id,
                item.title ?: "",
                item.filesize,
                item.subject ?: "",
                item.folder ?: "",
                item.language,
                item.subid,
                item.ismainlanguage,
                item.body ?: "",
                item.isHtml
            )
            chooseTemplate(emailTemplateResponse)
        }

        // Deleting sends an empty template to the compose screen and clears this fragment's
        // arguments, so updateUI no longer finds a selected template and drops that section.
        adapter.setOnTemplateDelete {
            val emailTemplateResponse = EmailTemplateResponse(
                "", "", "", null,
                "", "", null, null, null, "", false
            )
            chooseTemplate(emailTemplateResponse)
            arguments?.clear()
            updateUI()
        }

        loadData()
        setupSearch()
    }

    private fun setupSearch() {
        // replace rather than add, so the container holds a single search fragment even if setup
        // runs again.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.searchFragmentContainer, searchResultFragment)
            .commit()

        // Query text goes straight to the search fragment, which acts as the listener.
        searchView.setOnQueryTextListener(searchResultFragment)
    }

    override fun loadData(manual: Boolean) {
        super.loadData(manual)

        binding.tvNoData.visibility = View.GONE

        isLoading = true
        // The fullscreen spinner is skipped during pull-to-refresh, which shows its own indicator.
        if (!swipeRefresh.isRefreshing) {
            binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        }

        viewModel.refreshEmailTemplateList().observe(this) {
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            swipeRefresh.isRefreshing = false
            isLoading = false
            // On a backend error the retry action reloads. updateUI still runs for every status,
            // so whatever the view model already holds stays visible.
            handleBackendError(it.status) {
                loadData()
            }
            updateUI()
        }
    }

    private fun chooseTemplate(emailTemplateResponse: EmailTemplateResponse) {
        // Requires the host to be a BaseActivity; the cast throws if the fragment is detached or
        // hosted elsewhere.
        val activity = activity as BaseActivity<*>

        val createFragment: Fragment? =
            activity.getFragment(EmailCreateFragment::class.java.simpleName)
        // Without a compose fragment the template is dropped, but the screen still navigates back.
        // Any existing arguments of the compose fragment are replaced as a whole, not merged.
        if (createFragment != null) {
            val bundleIn = Bundle().apply {
                putParcelable("extra.template", emailTemplateResponse)
            }
            createFragment.arguments = bundleIn
        }

        goBack()
    }

    // Returns to the e-mail compose screen on the back stack
    private fun goBack() {
        // Skips the pop while the activity is finishing.
        if (activity?.isFinishing == true) {
            return
        }
        // Flag 0 keeps the named entry itself and pops only the entries above it, leaving the
        // compose screen on top.
        activity?.supportFragmentManager?.popBackStack(
            EmailCreateFragment::class.java.simpleName,
            0
        )
    }

    /**
     * Section order is the template header, the folders sorted by item id, then the last-selected
     * header and items if any exist, then the selected header and item if a titled template is in
     * the arguments.
     */
    fun updateUI() {
        val contentList: MutableList<Any> = ArrayList()
        contentList.add(TextHeaderItem("templateHeader", getString(R.string.emailTemplateHeader)))

        val folders = viewModel.emailTemplateList.value?.let { map ->
            map.keys.map { EmailTemplateFolderItem(it ?: "") }.sortedBy { folder -> folder.id }
        } ?: listOf()
        contentList.addAll(folders)

        val lastEmailTemplateList = viewModel.lastLoadedTemplates.value
        if (!lastEmailTemplateList.isNullOrEmpty()) {
            contentList.add(
                TextHeaderItem(
                    "lastSelectedTemplateHeader",
                    getString(R.string.email_template_last_selected)
                )
            )
            // The index is ignored. Each item is keyed by its record id.
            contentList.addAll(lastEmailTemplateList.mapIndexed { _, emailTemplateLastSelected ->
                EmailTemplateLastSelectedItem(emailTemplateLastSelected.id, emailTemplateLastSelected)
            })
        }

        // From API 33 the typed getParcelable overload is used, and older versions fall back to
        // the untyped one.
        val template =
            if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getParcelable("extra.template", EmailTemplateResponse::class.java)
            } else {
                arguments?.getParcelable<EmailTemplateResponse>("extra.template")
            }
        // A null or empty title hides the section, so the blank template passed on delete never
        // shows as selected.
        if (template?.title?.isNotEmpty() == true) {
            contentList.add(
                TextHeaderItem(
                    "selectedTemplateHeader",
                    getString(R.string.email_template_selected)
                )
            )
            contentList.add(EmailTemplateSelectedItem(template.id ?: "", template.title ?: ""))
        }

        adapter.setData(contentList)
    }

    companion object {
        /**
         * A null template is stored as-is and simply yields no selected section in updateUI.
         */
        fun newInstance(emailTemplateResponse: EmailTemplateResponse?): EmailTemplateFoldersFragment {
            return EmailTemplateFoldersFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra.template", emailTemplateResponse)
                }
            }
        }
    }
}
