/*
 * Filters the mail templates held by the view model down to those whose title contains the typed
 * text, ignoring case, and lists them sorted by title. The fragment acts as the search view's
 * query listener. Each submit or change stores the text and calls updateUI, and each change to the
 * view model's template map does the same, so the results follow both. When the folder argument is
 * set, only the templates under that map key are searched; otherwise every folder is searched. A
 * tap on a result passes the template id to onItemClicked.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.adapters.email.EmailTemplateListItem
import de.zendedex.app.android.adapters.email.EmailTemplatesAdapter
import de.zendedex.app.android.databinding.FragmentEmailSearchBinding
import de.zendedex.app.android.viewmodels.email.EmailTemplateViewModel

/**
 * Mail templates whose title contains the search text, from one folder or from all.
 */
class EmailTemplateSearchResultFragment :
    BaseFragment<FragmentEmailSearchBinding>(FragmentEmailSearchBinding::inflate), SearchView.OnQueryTextListener {

    override val titleId: Int = 0
    override var hasDrawer: Boolean = false

    private lateinit var viewModel: EmailTemplateViewModel
    private val adapter = EmailTemplatesAdapter()
    private var query: String = ""

    /**
     * The JvmName on the setter stops the generated setter from clashing on the JVM with the
     * explicit setOnItemClicked below, which has the same name and parameter type.
     */
    @set:JvmName("assignOnItemClicked")
    var onItemClicked: ((String) -> Unit)? = null

    fun setOnItemClicked(listener: (String) -> Unit) {
        onItemClicked = listener
    }

    private val folderTitle: String? get() = arguments?.getString(ARG_FOLDER)

    override fun setup(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[EmailTemplateViewModel::class.java]
        binding.bottomSelectionContainer.visibility = View.GONE
        binding.layoutLoadingFullscreen.progress.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The click handler reads onItemClicked at click time, so a listener assigned after setup
        // still receives taps.
        adapter.onItemClicked = { id -> onItemClicked?.invoke(id) }
        viewModel.emailTemplateList.observe(viewLifecycleOwner) { updateUI() }
    }

    private fun updateUI() {
        // Query callbacks can arrive while no view exists; in that case nothing is updated.
        if (view == null) return
        // Entries whose ismainlanguage is null or true are kept; only an explicit false is
        // dropped.
        val templates = viewModel.emailTemplateList.value.orEmpty()
            .filterKeys { folderTitle == null || it == folderTitle }
            .values.flatten()
            .filter { it.ismainlanguage != false }
        // A blank query gives an empty list rather than every template. For example, "  " shows
        // nothing, while "off" matches "Offer".
        val found = if (query.isBlank()) emptyList() else templates.filter { it.title?.contains(query, ignoreCase = true) == true }
        // Null titles never get this far, because the filter above needs a title that matches.
        adapter.setData(found.sortedBy { it.title }.map { EmailTemplateListItem(it.id, it.title ?: "", emptyList(), false, "") })
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        this.query = query.orEmpty()
        updateUI()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        query = newText.orEmpty()
        updateUI()
        return true
    }

    companion object {
        private const val ARG_FOLDER = "extra.folder.title"

        fun newInstance(): EmailTemplateSearchResultFragment = EmailTemplateSearchResultFragment()

        /**
         * A null folder title is stored as null. folderTitle then reads null and every folder is
         * searched, just as with the factory that takes no arguments.
         */
        fun newInstance(folderTitle: String?): EmailTemplateSearchResultFragment = EmailTemplateSearchResultFragment().apply {
            arguments = Bundle().apply { putString(ARG_FOLDER, folderTitle) }
        }
    }
}
