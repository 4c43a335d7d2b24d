package de.zendedex.app.android.fragments.search

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.MainThread
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.adapters.EmptyItem
import de.zendedex.app.android.adapters.LoadingIndicatorItem
import de.zendedex.app.android.adapters.SearchAdapter
import de.zendedex.app.android.adapters.SearchItem
import de.zendedex.app.android.adapters.TextHeaderItem
import de.zendedex.app.android.databinding.FragmentSearchBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.tools.DelayedTaskExecutor
import de.zendedex.app.base.model.interfaces.HasID
import de.zendedex.app.base.tools.ViewUtils
import de.zendedex.app.base.tools.equalsIgnoreOrder

/**
 * A SearchFragment is designed to be placed inside a SearchActivity.
 * It is responsible for displaying search results from a ViewModel.
 */
abstract class SearchFragment<T>() : BaseFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate)
        where T: Parcelable, T: HasID {

    // Navigation bar menu config
    override val menuId: Int? = 2131689472

    // User defined implementation of a ViewModel.
    protected lateinit var viewModel: SearchViewModel<T>
    // True if user can select multiple search results.
    private val multiSelection: Boolean by lazy { arguments?.getBoolean("extra.multiselection", false) ?: false }
    // Used for delayed search on user input
    private var delayedTaskExecutor = DelayedTaskExecutor()
    // Contains the text entered in the search field
    private var searchViewQuery: String = ""

    /**
     * Stores the selection the fragment received on creation.
     * Used to detect whether the current selection differs from it.
     */
    protected var initialSelection: ArrayList<Parcelable>? = null

    // Default recycler adapter for search list
    private val adapter = SearchAdapter()
    // RecyclerView layout
    protected lateinit var layoutManager : LinearLayoutManager

    /**
     * Must set to true to show the dashboard
     * if user enters an empty string into the search field.
     */
    protected open val showDashboardOnEmptySearch: Boolean = true
    /**
     * Must set to true if search result entries must be grouped by first letter
     * with a header for each letter.
     */
    protected open val alphabeticGrouping: Boolean = true

    /**
     * Used by the sub-class to create a view model as they extend this fragment.
     */
    protected abstract fun createViewModel(): SearchViewModel<T>

    /**
     * Must transform a specific data model object of SearchViewModel<T> into its UI presentation,
     * or return null to skip it.
     */
    protected abstract fun mapToDisplayData(input: T): SearchEntry?

    /**
     * Must provide a type for an existing search item implementation.
     */
    protected abstract val ADAPTER_ITEM_TYPE: Int

    /**
     * String to display when user is lacking required read rights to view entity.
     */
    protected abstract fun noRightsErrorMessage(): String

    /**
     * Checks whether HasEmailAddress option was set in the activity intent.
     */
    private fun getHasEmailAddress(): Boolean {
        return this.activity?.intent?.getBooleanExtra("extra.hasemail", false) ?: false
    }

    /**
     * Consumes HasEmailAddress intent data by removing the intent extra.
     */
    private fun consumeHasEmailAddress() {
        this.activity?.intent?.removeExtra("extra.hasemail")
    }

    /**
     * Creates a copy of the selection we received in the arguments.
     * This implementation uses a manual cast utilising the abstract type.
     */
    private fun<T> copyArray(input: ArrayList<Parcelable>?): List<T>? {
        // The cast is unchecked, so a wrong element type only fails later when an element is used
        // as T.
        return input?.map { it as T }
    }

    /**
     * Sets up the expandable search bar with a query listener
     */
    private fun setupSearchView() {
        binding.appBarCollapsingSearch.searchView.isIconified = false
        binding.appBarCollapsingSearch.searchView.onActionViewExpanded()
        binding.appBarCollapsingSearch.searchView.clearFocus()

        // displays the dashboard when search field is empty
        binding.appBarCollapsingSearch.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // saves the new search field value
                searchViewQuery = newText

                // display dashboard if user is not searching anything
                if (newText.isEmpty() && showDashboardOnEmptySearch) {
                    viewModel.disableQueryMode()
                    return true
                }

                // search is initiated after a delay if more than one character has been typed
                delayedTaskExecutor.execute {
                    // The length check runs when the delayed task fires, so a single character
                    // never triggers a load, while clearing the field is handled immediately above
                    // only when the dashboard is enabled.
                    if (newText.length > 1) {
                        viewModel.load(newText)
                    }
                }

                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // saves the new search field value
                searchViewQuery = query

                // display dashboard if user is not searching anything
                if (query.isEmpty()) {
                    viewModel.disableQueryMode()
                    return true
                }

                // perform the query, we're running it without delay since query was submitted by the user.
                viewModel.load(query)
                binding.appBarCollapsingSearch.searchView.clearFocus()
                return true
            }
        })
    }

    private fun updateToolbarIconConfirm() {
        // Elements are cast to HasID, so every parcelable passed as the initial selection must
        // implement it or this throws.
        val initialDataItems = initialSelection?.map { it as HasID  } ?: listOf()
        // The comparison is by ID and ignores order, so reordering the same selection keeps the
        // confirm action disabled.
        val hasChanged = !initialDataItems.map { it.getID() }.equalsIgnoreOrder(
            this.viewModel.selection.value?.map { it.getID() } ?: listOf()
        )

        getMenuItem(R.id.action_confirm)?.let {
            it.icon?.alpha = resources.getInteger(when (hasChanged) {
                true -> 2131492899
                false -> 2131492898
            })
            it.isEnabled = hasChanged
        }
    }

    /**
     * Checks whether an item with the same ID as data is part of the current selection.
     */
    protected fun isSelected(data: T): Boolean {
        return viewModel.selection.value?.map { it.getID() }?.any { it == data.getID() } ?: false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)

        updateToolbarIconConfirm()
    }

    override fun onDetach() {
        super.onDetach()

        // Cancels a pending search so it does not call into the view model after the fragment
        // leaves its activity.
        delayedTaskExecutor.cancelCurrentHandler()
    }

    @MainThread
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_confirm -> {
                // The listener takes precedence; only without one does the hosting SearchActivity
                // receive the selection, and if the activity is not a SearchActivity nothing
                // happens.
                searchListener?.onSelected(selection = viewModel.selection.value)
                    ?: this.activity.let { it as? SearchActivity }?.finishWithData(viewModel.selection.value)

                true
            }
            else -> super.onMenuItemSelected(menuItem)
        }
    }

    /**
     * Reruns the search with the last used query
     */
    fun reloadSearch() {
        // A blank query is not rerun, so reloading from dashboard mode does nothing.
        if (searchViewQuery.isNotBlank()) {
            viewModel.load(searchViewQuery)
        }
    }

    /**
     * Scrolls the recycler view after a delay back to the top
     */
    protected fun scrollToTop() {
        // The delay gives the adapter time to apply new data before scrolling.
        binding.recyclerView.postDelayed({
            binding.recyclerView.scrollToPosition(0)
        }, 100)
    }

    /**
     * In this method, the user can override the behaviour of selecting a certain SearchEntry from the displayed list
     * of found items. By default, selecting an unselected item passes it to the search listener,
     * while selecting an already selected item toggles it.
     *
     * If multi selection was enabled, the selected item is toggled instead, switching between "selected" and "not selected" by clicking on the entry.
     */
    protected open fun selectItem(item: SearchEntry) {
        // Clicking an item that is already selected always toggles it off, even in single
        // selection mode; an unselected item in single selection mode goes to the listener without
        // changing the selection.
        if (multiSelection || isSelected(item.payload as T)) {
            viewModel.toggleSelection(item.payload as T)
            ViewUtils.hideKeyboard(activity)
        } else {
            searchListener?.onSelected(listOf(item.payload as T))
            ViewUtils.hideKeyboard(activity)
        }
    }

    // MARK: - Search Listener

    // Defines a callback for search actions
    var searchListener: OnSearchActionListener<T>? = null

    // MARK: - View Configuration
    @MainThread
    override fun setup(view: View, savedInstanceState: Bundle?) {
        // configure search field
        setupSearchView()

        // configure recycler view
        binding.recyclerView.adapter = adapter
        this.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = this.layoutManager

        // call logic specific user implemented method to create ViewModel subclass
        viewModel = createViewModel()

        // attempts to retrieve selection from arguments
        val arguments = arguments?.let {
            // From Android 13 the typed getter is used; older releases only offer the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(
                    "extra.selection",
                    Parcelable::class.java
                )
            } else {
                it.getParcelableArrayList("extra.selection")
            }
        }

        // Kept unmodified as the baseline for enabling the confirm action.
        initialSelection = arguments
        // if a selection exists, mark its items as selected
        if (arguments != null) {
            viewModel.updateSelection(data = copyArray(arguments))
        }

        // observes viewModel to refresh search result when data changes
        viewModel.mode.observe(this) { updateUI() }
        viewModel.selection.observe(this) { updateUI() }
        viewModel.dashboard.observe(this) { updateUI() }
        viewModel.searchResult.observe(this) { updateUI() }

        // handle a selection the user makes from the displayed result entries
        adapter.setOnSearchEntryClicked { searchEntry ->
            selectItem(item = searchEntry)
        }

        // set adapter configuration for display behaviour
        adapter.setMultiSelection(multiSelection)
        
        // Builds the list once straight away in case the observed values are already set.
        updateUI()
    }

    protected open fun updateUI() {
        // A set, not a list: adding an item equal to one already present is dropped, so the
        // adapter sees each distinct item once, in first-insertion order.
        var searchEntries = mutableSetOf<Any>()

        // Without read rights only the error entry is shown and the confirm icon is not updated.
        if (!viewModel.hasRights()) {
            val error = noRightsErrorMessage()
            searchEntries.add(EmptyItem(title = error))
            adapter.setData(searchEntries.toList())
            return
        }

        when (viewModel.mode.value) {
            DisplayMode.DASHBOARD -> {

                // show current selection
                if (viewModel.selection.value?.isNotEmpty() == true) {
                    searchEntries.add(TextHeaderItem(id = "selected", title = getString(2131951666)))
                }

                // add selected items
                val dashboardSize = viewModel.dashboard.value?.size ?: 0
                // isLast compares against the dashboard size, not the selection size; with 3
                // dashboard entries, the selected item at index 2 is marked last regardless of how
                // many items are selected.
                viewModel.selection.value?.forEachIndexed { index: Int, selectedEntry: T ->
                    mapToDisplayData(selectedEntry)?.let { searchEntries.add(
                        SearchItem(
                            data = it,
                            selected = true,
                            isLast = index == dashboardSize - 1,
                            type = ADAPTER_ITEM_TYPE
                        )
                    ) }
                }

                // show dashboard header
                if (viewModel.dashboard.value?.isNotEmpty() == true) {
                    searchEntries.add(TextHeaderItem(id = "dashboard", title = getString(2131951685)))
                }

                // show dashboard items
                val selectionSize = viewModel.dashboard.value?.size ?: 0
                viewModel.dashboard.value?.forEachIndexed { index, entry ->
                    mapToDisplayData(entry)?.let {
                        searchEntries.add(
                            SearchItem(
                                data = it,
                                selected = isSelected(entry),
                                isLast = index == selectionSize - 1,
                                type = ADAPTER_ITEM_TYPE
                            )
                        )
                    }
                }
            }
            DisplayMode.ESTATE_SEARCH -> {
                // show current selection
                if (viewModel.selection.value?.isNotEmpty() == true) {
                    searchEntries.add(TextHeaderItem(id = "selected", title = getString(2131952062)))
                }

                // add selected items
                val dashboardSize = viewModel.dashboard.value?.size ?: 0
                // As in the dashboard branch, isLast here is measured against the dashboard size,
                // so with 2 dashboard entries only the selected item at index 1 is flagged last.
                viewModel.selection.value?.forEachIndexed { index: Int, selectedEntry: T ->
                    mapToDisplayData(selectedEntry)?.let { searchEntries.add(
                        SearchItem(
                            data = it,
                            selected = true,
                            isLast = index == dashboardSize - 1,
                            type = 502
                        )
                    ) }
                }

                // show activity header
                if (viewModel.activityRecords.value?.isNotEmpty() == true) {
                    searchEntries.add(TextHeaderItem(id = "activities", title = getString(2131951618)))
                    // show last activity
                    val selectionSize = viewModel.activityRecords.value?.size ?: 0
                    viewModel.activityRecords.value?.forEachIndexed { index, entry ->
                        mapToDisplayData(entry)?.let {
                            searchEntries.add(
                                SearchItem(
                                    data = it,
                                    selected = isSelected(entry),
                                    isLast = index == selectionSize - 1,
                                    type = 502
                                )
                            )
                        }
                    }
                }

                // show last seen header
                if (viewModel.lastSeenRecords.value?.isNotEmpty() == true) {
                    searchEntries.add(TextHeaderItem(id = "dashboard", title = getString(2131952063)))
                    // add last seen estates
                    val selectionSize = viewModel.lastSeenRecords.value?.size ?: 0
                    viewModel.lastSeenRecords.value?.forEachIndexed { index, entry ->
                        mapToDisplayData(entry)?.let {
                            searchEntries.add(
                                SearchItem(
                                    data = it,
                                    selected = isSelected(entry),
                                    isLast = index == selectionSize - 1,
                                    type = 502
                                )
                            )
                        }
                    }
                }

                // show dashboard items
                if (viewModel.dashboard.value?.isNotEmpty() == true) {
                    val selectionSize = viewModel.dashboard.value?.size ?: 0
                    viewModel.dashboard.value?.forEachIndexed { index, entry ->
                        mapToDisplayData(entry)?.let {
                            searchEntries.add(
                                SearchItem(
                                    data = it,
                                    selected = isSelected(entry),
                                    isLast = index == selectionSize - 1,
                                    type = 502
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // Type 502 shows the current selection above the search results and omits the
                // letter headers below.
                if (ADAPTER_ITEM_TYPE == 502) {
                    // show current selection
                    if (viewModel.selection.value?.isNotEmpty() == true) {
                        searchEntries.add(TextHeaderItem(id = "selected", title = getString(2131952062)))
                    }
                    // add selected items
                    val selectionSize = viewModel.searchResult.value?.size ?: 0
                    // isLast uses the search result size; with 4 results, only the selected item
                    // at index 3 is flagged last.
                    viewModel.selection.value?.forEachIndexed { index: Int, entry: T ->
                        mapToDisplayData(entry)?.let { searchEntries.add(
                                SearchItem(
                                    data = it,
                                    selected = true,
                                    isLast = index == selectionSize - 1,
                                    type = 502
                                )
                            )
                        }
                    }
                }

                // add search result header
                searchEntries.add(TextHeaderItem(id = "search-results", title = getString(2131952505)))

                // add entries to recycler view
                val searchResultMappedData = viewModel.searchResult.value
                    ?.map { mapToDisplayData(it) }
                    ?.filterNotNull() ?: listOf()
                // Entries are grouped by the uppercased first character of category, with ' ' for
                // an empty category, and the groups are ordered by character value, so ' ' sorts
                // before letters.
                val alphabet = searchResultMappedData
                    .groupBy { searchEntry -> searchEntry.category.firstOrNull()?.uppercaseChar() ?: ' ' }
                    .toSortedMap(compareBy<Char> { it })

                // sort map of mapped search results by first letter and items inside by category
                alphabet.forEach { (category, arr) ->
                    // add section header
                    if (ADAPTER_ITEM_TYPE != 502) {
                        // only add letter header if grouping is enabled
                        if (alphabeticGrouping) {
                            searchEntries.add(TextHeaderItem(id = "$category", title = "$category"))
                        }
                    }

                    // add search entries for category
                    val lastIndex = arr.size - 1
                    // Within one letter group entries are ordered by the full category string;
                    // lastIndex marks the final entry of the group even if it is later skipped as
                    // selected.
                    arr.sortedBy { it.category }.forEachIndexed { index, mappedResult ->
                        // add the search result
                        val selected = isSelected(mappedResult.payload as T)
                        val item = SearchItem(data = mappedResult, selected = selected, isLast = index == lastIndex, type = ADAPTER_ITEM_TYPE)

                        // Selected results are skipped here because the selection block above
                        // already lists them with selected = true; when ADAPTER_ITEM_TYPE is not
                        // 502 that block is not built, so selected results do not appear in this
                        // mode.
                        if (!item.selected) {
                            searchEntries.add(item)
                        }
                    }
                }

                // show loading indicator or empty hint
                if (searchResultMappedData.isEmpty()) {
                    // The loading indicator or empty hint appears only when no result maps to a
                    // displayable entry, even when results exist but every one was skipped by
                    // mapToDisplayData.
                    when (viewModel.isLoading) {
                        true -> searchEntries.add(LoadingIndicatorItem())
                        false -> searchEntries.add(EmptyItem(title = getString(2131952247)))
                    }
                }
            }
        }

        adapter.setData(searchEntries.toList())
        // The confirm icon state is refreshed after every rebuild so it follows selection changes.
        updateToolbarIconConfirm()
    }
}
