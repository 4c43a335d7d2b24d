/*
 * Shows the email templates of one folder, one row per main-language template with its
 * translations, and returns the chosen template to the email compose screen. The folder title
 * arrives as a fragment argument and is the key used to pick this folder's templates out of the
 * view model's map. Setup must create the view model before loadData or updateUI run. Refreshing
 * and any change to the observed template list both end in updateUI, which rebuilds the adapter
 * rows. A click on either the list or the child search fragment loads the full template, puts it
 * into the compose fragment's arguments and pops the back stack to that fragment.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.neovisionaries.i18n.CountryCode
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.email.EmailTemplateListItem
import de.zendedex.app.android.adapters.email.EmailTemplatesAdapter
import de.zendedex.app.android.adapters.email.TemplateLanguages
import de.zendedex.app.android.databinding.AppbarWithCollapsingSearchBinding
import de.zendedex.app.android.databinding.FragmentCollapsibleSearchBinding
import de.zendedex.app.android.fragments.EmailTemplateSearchResultFragment
import de.zendedex.app.android.fragments.search.CollapsibleSearchBaseFragment
import de.zendedex.app.android.tools.getCountryCodeFromString
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.viewmodels.email.EmailTemplateViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.database.model.email.EmailTemplate
import java.util.Locale

class EmailTemplateListFragment :
    CollapsibleSearchBaseFragment<FragmentCollapsibleSearchBinding>(
        FragmentCollapsibleSearchBinding::inflate
    ), BaseActivity.OnBackPressedListener {

    override val titleId: Int = 2131952029
    override var hasDrawer: Boolean = false

    private var isLoading = false

    private lateinit var searchResultFragment: EmailTemplateSearchResultFragment
    private lateinit var viewModel: EmailTemplateViewModel
    private val adapter = EmailTemplatesAdapter()

    override val collapsingToolbar: AppbarWithCollapsingSearchBinding
        get() = binding.appBarCollapsingSearch
    override val searchFragmentContainer: FrameLayout
        get() = binding.searchFragmentContainer
    override val searchView: SearchView
        get() = binding.appBarCollapsingSearch.searchView
    override val swipeRefresh: SwipeRefreshLayout
        get() = binding.swipeRefresh

    companion object {
        /**
         * The folder key is only written when a title is given, so a null folder makes
         * getFolderTitle return an empty title.
         */
        fun newInstance(folder: String?) = EmailTemplateListFragment().apply {
            arguments = Bundle().apply {
                if (folder != null) {
                    putString("extra.folder.title", folder)
                }
            }
        }
    }

    /**
     * Hides the no-data text and shows a spinner, then asks the view model to refresh. When the
     * result arrives, both loading indicators are cleared, errors go to handleBackendError with a
     * retry that calls loadData again, and the rows are rebuilt.
     */
    override fun loadData(manual: Boolean) {
        super.loadData(manual)

        binding.tvNoData.visibility = View.GONE

        isLoading = true

        // During a pull-to-refresh the swipe spinner is already showing, so the full-screen
        // spinner would only duplicate it.
        if (!swipeRefresh.isRefreshing()) {
            binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        }

        viewModel.refreshEmailTemplateList().observe(this) { result ->
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            swipeRefresh.isRefreshing = false

            handleBackendError(this, result.status) {
                loadData()
            }

            updateUI()
        }
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)

        // The view model is scoped to this fragment, and every other method reads this lateinit
        // field, so nothing may use it before setup has run.
        viewModel = ViewModelProvider(this).get(EmailTemplateViewModel::class.java)

        viewModel.emailTemplateList.observe(this) {
            updateUI()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // A click loads the full template for that single item. When the response has no data, a
        // response built from defaults is passed instead, so chooseTemplate still runs and
        // navigation back still happens.
        adapter.onItemClicked = { item ->
            viewModel.loadEmailTemplate(listOf(item)).observe(this) { response ->
                chooseTemplate(
                    response.data ?: EmailTemplateResponse("", "", "", null, "", "", null, null, null, "", false)
                )
            }
        }

        // The search fragment shows the same folder and handles clicks the same way. Its observer
        // uses this outer fragment as lifecycle owner, so it follows the list screen's lifecycle
        // rather than the child's.
        searchResultFragment = EmailTemplateSearchResultFragment.newInstance(getFolderTitle()).apply {
            onItemClicked = { item ->
                viewModel.loadEmailTemplate(listOf(item)).observe(this@EmailTemplateListFragment) {
                    chooseTemplate(
                        it.data ?: EmailTemplateResponse("", "", "", null, "", "", null, null, null, "", false)
                    )
                }
            }
        }

        setCustomToolbarTitle(getFolderTitle())

        binding.swipeRefresh.setOnRefreshListener {
            loadData(true)
        }

        // Must come after searchResultFragment is assigned, because setupSearch reads that
        // lateinit field.
        setupSearch()
    }

    private fun setupSearch() {
        childFragmentManager.beginTransaction().replace(
            R.id.searchFragmentContainer,
            searchResultFragment
        ).commit()

        // The search fragment itself receives the query text, so typing filters inside it without
        // passing through this fragment.
        searchView.setOnQueryTextListener(searchResultFragment)
    }

    /**
     * Templates with ismainlanguage true or null become rows, sorted by title. A version belongs
     * to a row when its subid equals the main id as an integer, or when it is the main template
     * itself. Example: main id "12.0" becomes 12, so a translation with subid "12" joins that row.
     * If a translation's country matches the device's locale country, the row uses that
     * translation's id and title. If the folder key is missing, the adapter keeps its old rows.
     */
    fun updateUI() {
        val templateList: MutableList<EmailTemplateListItem> = mutableListOf()
        viewModel.emailTemplateList.value?.get(getFolderTitle())?.let { resultTemplateList ->
            val hasLanguageModuleActivated = viewModel.isLanguageModuleActive()
            val mainTemplates = resultTemplateList.filter { it.ismainlanguage != false }.sortedBy { it.title }
            mainTemplates.forEach { mainTemplate ->
                var template = mainTemplate
                val allTemplateVersions = resultTemplateList.filter {
                    // The main id is parsed as a double and then truncated, so "12" and "12.0"
                    // both become 12. A non-numeric id matches only by exact id equality.
                    template.id.toDoubleOrNull()
                        ?.toInt().let { mainId -> mainId != null && mainId == it.subid?.toIntOrNull() } || it.id == template.id
                }
                // Prefer a translation matching the device's country
                allTemplateVersions.firstOrNull { it.language.getCountryCodeFromString() == CountryCode.getByCode(Locale.getDefault().country) && it.ismainlanguage == false }
                    ?.let { translation ->
                        template = translation
                    }
                // Joins the titles of all versions, not their languages, separated by ", ".
                val languages = allTemplateVersions.map { it.title }.joinToString()
                templateList.add(
                    EmailTemplateListItem(
                        template.id,
                        template.title ?: "",
                        allTemplateVersions.map { TemplateLanguages(it.id, it.title, it.language.getCountryCodeFromString()) },
                        hasLanguageModuleActivated,
                        languages
                    )
                )
            }
            adapter.setData(templateList)
        }
    }

    override fun searchViewFocusChange(isSearching: Boolean) {
    }

    override val onBackPressedListener: BaseActivity.OnBackPressedListener get() = this

    /**
     * Finds the compose fragment by its class simple name and replaces its whole argument bundle
     * with the template. If no such fragment is found, the bundle is dropped, but goBack still
     * runs.
     */
    private fun chooseTemplate(template: EmailTemplateResponse) {
        val fragment = (activity as BaseActivity<*>).getFragment(
            EmailCreateFragment::class.java.simpleName
        )

        fragment?.arguments = Bundle().apply {
            putParcelable("extra.template", template)
        }

        goBack()
    }

    private fun getFolderTitle(): String {
        var folderTitle = ""

        arguments?.let {
            folderTitle = it.getString("extra.folder.title", "") ?: ""
        }

        return folderTitle
    }

    /**
     * Popping with that name and flag 0 removes the entries above it and leaves the compose
     * fragment on top. The step is skipped when the activity is already finishing.
     */
    private fun goBack() {
        if (activity?.isFinishing == true) {
            return
        }
        activity?.supportFragmentManager?.popBackStack(
            EmailCreateFragment::class.java.simpleName,
            0
        )
    }
}
