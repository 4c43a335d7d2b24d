/*
 * Runs the estate search screen on top of the generic search fragment: it turns estates into
 * result rows, keeps a filter panel and a row of chips that show the active filter, and hands the
 * kept selection back on back press. Filter choices are written into searchViewModel.estateFilter
 * by adapter callbacks, and closing the panel rebuilds the chips and reloads the search.
 * isIndividualFilter switches the panel between a single individual filter row (tab 0) and the
 * list of saved static filters (tab 1). searchViewModel is only assigned in createViewModel, so
 * that must have run before setup or any listener uses it.
 */
package de.zendedex.app.android.fragments.search

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SelectUserGroupActivity
import de.zendedex.app.android.adapters.TextHeaderItem
import de.zendedex.app.android.adapters.search.EstateSearchFilterAdapter
import de.zendedex.app.android.adapters.search.EstateSearchFilterAdapter.EstateFilterItem
import de.zendedex.app.android.adapters.search.EstateSearchFilterAdapter.EstateIndividualFilterItem
import de.zendedex.app.android.tools.concatAddress
import de.zendedex.app.android.viewmodels.EstateSearchViewModel
import de.zendedex.app.android.views.FilterChip
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter.ListItem
import de.zendedex.app.base.backend.models.parameters.SearchFilterEstateStatus
import de.zendedex.app.base.backend.models.parameters.SearchFilterSelection
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.Person
import de.zendedex.app.base.tools.ViewUtils
import de.zendedex.app.base.tools.observeOnceNonEmpty

class EstateSearchFragment : SearchFragment<Estate>(), BaseActivity.OnBackPressedListener {

    override val titleId = R.string.estate_view_title
    override val ADAPTER_ITEM_TYPE = 502
    /**
     * Built in setup around the view model's estateFilter; it is the only adapter row on the
     * individual tab and gets its estate kind list from estateCategories.
     */
    private lateinit var individualEstateFilter: EstateIndividualFilterItem
    private lateinit var searchViewModel: EstateSearchViewModel
    private val filterAdapter = EstateSearchFilterAdapter()
    /**
     * Rows for the static filter tab, rebuilt by updateFilterList: an optional private header and
     * its filters, then an optional public header and its filters.
     */
    private val estateFilter = ArrayList<ListItem>()

    /**
     * Only the first returned user and group are used, and a group wins when both are present; an
     * empty result clears the person, and the adapter is refreshed to show the new value.
     */
    private val selectResponsiblePersonLauncher = SelectUserGroupActivity.registerForActivityResult(this) { users, groups ->
        val user = users?.firstOrNull()
        val group = groups?.firstOrNull()
        when {
            group != null -> searchViewModel.estateFilter.person = Person(null, group)
            user != null -> searchViewModel.estateFilter.person = Person(user, null)
            else -> searchViewModel.estateFilter.person = null
        }
        filterAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps the instance in searchViewModel so estate-specific members are reachable without a
     * cast.
     */
    override fun createViewModel(): SearchViewModel<Estate> {
        searchViewModel = ViewModelProvider(this)[EstateSearchViewModel::class.java]
        return searchViewModel
    }

    override fun noRightsErrorMessage(): String {
        return getString(R.string.activity_record_no_rights)
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)
        searchViewModel.loadEstateFilter()
        searchViewModel.setDefaultDisplayMode(DisplayMode.ESTATE_SEARCH)
        searchViewModel.mode.postValue(DisplayMode.ESTATE_SEARCH)
        searchViewModel.loadLastSeenRecords()
        // Only when the launching intent carries the assigned address ids extra; the agent log
        // estates for those ids replace activityRecords and the list is redrawn from the top.
        if (hasAssignedAddressEstate()) {
            getAssignedAddressEstate()?.let {
                val activityRecords = searchViewModel.loadAgentsLogEstates(it)
                activityRecords.observe(this) {
                    searchViewModel.activityRecords.value = it
                    updateUI()
                    scrollToTop()
                }
            }
        }
        searchViewModel. lastSeenRecords.observe (this) {
            updateUI()
            scrollToTop()
        }

        // After each search result, scrolls past the selection block: with 3 selected items it
        // scrolls to position 4, and with none to 0; it is posted 150 ms later so the scroll runs
        // after the list takes the new data.
        viewModel.searchResult.observe(this) {
            binding.recyclerView.postDelayed({
                val listSize = viewModel.selection.value?.size ?: 0
                val offset = if (listSize != 0) listSize + 1 else 0
                layoutManager.scrollToPositionWithOffset(offset, 0)
            }, 150)
        }
        // The show-entities option is shown only to users with the units access right.
        filterAdapter.setShowEntitiesVisible(searchViewModel.hasUnitsAccessRight())
        individualEstateFilter = EstateIndividualFilterItem(searchViewModel.estateFilter)
        binding.appBarCollapsingSearch.ivFilter.visibility = View.VISIBLE

        binding.rvFilter.apply {
            layoutManager = LinearLayoutManager(this@EstateSearchFragment.context)
            adapter = filterAdapter
        }
        filterAdapter.setOnSelectUser {
            // Pre-selects the current person's user and group ids, or -1 when there is none; only
            // one user or one group can be picked.
            val selectUserActivity = SelectUserGroupActivity.newInstance(
                context = requireContext(),
                preSelectedUserIds =  listOf(searchViewModel.estateFilter.person?.user?.id ?: -1),
                preSelectedUserGroupIds = listOf(searchViewModel.estateFilter.person?.group?.id  ?: -1),
                multiselectUser = false,
                multiselectUserGroup = false,
                selectText = true
            )
            selectResponsiblePersonLauncher.launch(selectUserActivity)
        }
        binding.appBarCollapsingSearch.ivFilter.setOnClickListener {
            // The filter icon opens the panel when it is gone and closes it otherwise.
            toggleFilterMenu(binding.filterLayout.visibility == View.GONE)
        }
        // Focusing the search field closes the panel, which also rebuilds the chips and reloads
        // the search.
        binding.appBarCollapsingSearch.searchView.setOnQueryTextFocusChangeListener { _ , hasFocus ->
            when (hasFocus) {
                true -> toggleFilterMenu(false)
                false -> {}
            }
        }
        // Clears the model filter and deselects all static rows, then closes the panel (which
        // reloads the search) and recolours the icon.
        binding.tvReset.setOnClickListener {
            searchViewModel.estateFilter.reset()
            estateFilter.forEach {
                if (it is EstateFilterItem) {
                    it.setSelected(false)
                }
            }
            toggleFilterMenu(false)
            updateFilterIcon()
        }
        // The filter is reset on every switch so values from one mode don't carry into the other;
        // true selects tab 0 and shows the individual row, false selects tab 1 and shows the
        // static list once it is loaded.
        searchViewModel.isIndividualFilter.observe(this) {
            binding.tabLayout.getTabAt(if (!it) 1 else 0)?.select()
            searchViewModel.estateFilter.reset()
            if (it) {
                filterAdapter.setData(listOf(individualEstateFilter))
                searchViewModel.estateFilter.individualFilterSelected = true
            } else {
                searchViewModel.estateFilter.individualFilterSelected = false
                updateFilterList { filterAdapter.setData(estateFilter) }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position 0 means individual filter; a null tab is treated as position 0.
                searchViewModel.isIndividualFilter.postValue((tab?.position ?: 0) == 0)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        setupStaticFilter()
        setupBuyKind()
        setupEstateKind()
        setupEstateStatus()
        setupDisplayEntity()
        setupSwipeOnFilterMenu()
        searchViewModel.loadEstateInformation(requireContext())
        // Posted last, so the observer first runs after all adapters and listeners exist and the
        // screen opens on the individual tab.
        searchViewModel.isIndividualFilter.postValue(true)
    }

    /**
     * Closing a chip runs onClose to clear the model value, then removes the chip, recolours the
     * icon, rebuilds all chips and reloads the search.
     */
    private fun addFilterChip(text: String?, tag: String ?= null, onClose: () -> Unit) {
        val chip = FilterChip(context, text, tag)
        chip.setOnCancelListener {
            onClose()
            binding.flexBoxFilterItems.removeView(chip)
            updateFilterIcon()
            updateFilterChips()
            reloadSearch()
        }
        updateFilterIcon()
        binding.flexBoxFilterItems.addView(chip)
    }

    private fun hasAssignedAddressEstate(): Boolean {
        // Checks only that the extra is present; if it can't be read as Array<Int>,
        // getAssignedAddressEstate returns null and nothing is loaded.
        return activity?.intent?.hasExtra("extra.assigned.address.ids") == true
    }

    private fun getAssignedAddressEstate(): List<Int>? {
        @Suppress("UNCHECKED_CAST")
        fun Bundle.getSerializableArrayList(key: String): List<Int>? = when {
            Build.VERSION.SDK_INT >= 33 -> getSerializable(
                key,
                Array<Int>::class.java
            )?.toList()

            else -> (getSerializable(key) as? Array<Int>)?.toList()
        }

        return activity?.intent?.extras?.getSerializableArrayList("extra.assigned.address.ids")
    }

    /**
     * Each row carries the estate ID, its immoNumber, the estate kind title (empty when null), the
     * address joined by concatAddress and the estate itself.
     */
    override fun mapToDisplayData(input: Estate): SearchEntry {
        val content = input.estateKindTitle ?: ""
        val address = concatAddress(
            input.street, input.housenumber,
            input.zipCode,
            input.city, input.country, false
        )
        return SearchEntry(
            input.ID,
            input.immoNumber,
            content,
            address,
            input
        )
    }

    /**
     * Always intercepts, so onBackPressed decides what is returned.
     */
    override fun interceptBackpress(): Boolean {
        return true
    }

    /**
     * Returns the initial selection narrowed to items still selected: initial [A, B, C] with
     * current [B, D] gives [B]. A null initial selection passes null, and the press is always
     * consumed.
     */
    override fun onBackPressed(): Boolean {
        val selection = initialSelection?.toMutableList()
        selection?.retainAll(searchViewModel.selection.value ?: emptyList())
        @Suppress("UNCHECKED_CAST")
        searchListener?.onSelected(selection as List<Estate>?)
        return true
    }

    private fun setupBuyKind() {
        filterAdapter.setOnSelectBuyKind {
            searchViewModel.estateFilter.buyType = it
            updateFilterIcon()
        }
    }

    private fun setupDisplayEntity() {
        // The default follows the access right, so users without it start with units hidden and
        // get the entity chip.
        searchViewModel.estateFilter.showEntities = searchViewModel.hasUnitsAccessRight()
        filterAdapter.setOnSelectEntity {
            searchViewModel.estateFilter.showEntities = it
            updateFilterIcon()
        }
    }

    private fun setupEstateKind() {
        filterAdapter.setOnSelectKind {
            searchViewModel.estateFilter.filterKind = it
            filterAdapter.notifyDataSetChanged()
            updateFilterIcon()
        }
    }

    private fun setupEstateStatus() {
        filterAdapter.setOnSelectStatus {
            searchViewModel.estateFilter.estateStatus = it
            updateFilterIcon()
        }
    }

    private fun setupStaticFilter() {
        // Builds the static list without pushing it to the adapter; the isIndividualFilter
        // observer does that when the static tab is chosen.
        updateFilterList()
        searchViewModel.estateCategories.observe(this) {
            individualEstateFilter.setEstateKindList(it)
        }

        // Choosing a static filter leaves individual mode: every row is deselected, the row whose
        // id string matches the chosen filter's id is selected, and the chips are rebuilt.
        filterAdapter.setOnFilterSelected {
            searchViewModel.estateFilter.staticFilter = it
            searchViewModel.estateFilter.individualFilterSelected = false

            estateFilter.forEach { filter ->
                if (filter is EstateFilterItem) {
                    filter.setSelected(false)
                }
            }
            (estateFilter.firstOrNull { item -> item.id == it.id.toString() } as? EstateFilterItem)?.let { filter ->
                filter.setSelected(true)
            }
            updateFilterChips()
            filterAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeOnFilterMenu() {
        // Shared by all events of the listener, so the value from ACTION_DOWN is used by the
        // following MOVE events.
        var startY = 0f

        binding.filterLayout.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = view.y
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // On release below the panel's bottom edge it snaps back; otherwise panel and
                    // background fade out while the panel slides up by its height, and the menu is
                    // closed when the 300 ms animation ends.
                    when (motionEvent.rawY > (view.y + view.height)) {
                        true -> view.animate().translationY(0f).alpha(1f).setDuration(300)
                        false -> {
                            binding.filterBackground.animate().alpha(0f).setDuration(300)
                            view.animate().translationY(-view.height.toFloat()).alpha(0f).setDuration(300).withEndAction {
                                toggleFilterMenu(false)
                            }
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only negative values are applied, so the panel moves up but never down. With
                    // llFilter 400 px high, a translation of -200 sets the background alpha to 1 +
                    // (-200 / 400) = 0.5.
                    val newTranslationY = motionEvent.rawY - (startY + binding.llFilter.height)
                    if (newTranslationY < 0) {
                        view.translationY = newTranslationY
                        binding.filterBackground.alpha = 1 + newTranslationY / binding.llFilter.height
                    }
                }
            }
            // Consuming every event keeps MOVE and UP events coming to this listener.
            true
        }
    }

    private fun toggleFilterMenu(open: Boolean) {
        // Clears the alpha and translation left by a swipe before the new visibility is set, so a
        // reopened panel is fully shown.
        binding.filterLayout.visibility = View.GONE
        binding.filterLayout.alpha = 1F
        binding.filterBackground.alpha = 1F
        binding.filterLayout.translationY = 0F
        binding.filterLayout.visibility = when (open) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        binding.filterBackground.visibility = when (open) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // Opening refreshes the rows and hides the keyboard; closing applies the filter by
        // rebuilding the chips and reloading the search.
        if (open) {
            filterAdapter.notifyDataSetChanged()
            ViewUtils.hideKeyboard(requireActivity())
        } else {
            updateFilterChips()
            reloadSearch()
        }
    }

    private fun updateFilterChips() {
        // Chips are rebuilt from scratch on every call.
        binding.flexBoxFilterItems.removeAllViews()
        // In static mode only the static filter chip is shown; closing it clears the filter,
        // closes the panel and rebuilds the list with nothing selected.
        if (!searchViewModel.estateFilter.individualFilterSelected) {
            searchViewModel.estateFilter.staticFilter?.let {
                addFilterChip(it.name, it.id.toString()) {
                    searchViewModel.estateFilter.staticFilter = null
                    toggleFilterMenu(false)
                    updateFilterList {
                        filterAdapter.setData(estateFilter)
                    }
                }
            }
            return
        }

        if (searchViewModel.estateFilter.person != null) {
            addFilterChip(searchViewModel.estateFilter.person.toString()) {
                searchViewModel.estateFilter.person = null
            }
        }

        // The buy kind chip appears only when the buy type is not BOTH; closing it resets the buy
        // type to BOTH.
        searchViewModel.estateFilter.buyType.let {
            if (it.id != SearchFilterSelection.BOTH.id) {
                addFilterChip(
                    getString(it.resId),
                    "buy-kind"
                ) {
                    searchViewModel.estateFilter.buyType = SearchFilterSelection.BOTH
                }
            }
        }

        searchViewModel.estateFilter.filterKind?.let {
            if (it.id != SearchFilterEstateStatus.ACTIVE.id?.toString()) {
                addFilterChip(it.value, it.id) {
                    searchViewModel.estateFilter.filterKind = null
                }
            }
        }

        // The status chip appears only when the status is not ACTIVE; closing it restores ACTIVE.
        searchViewModel.estateFilter.estateStatus?.let {
            if (it.id != SearchFilterEstateStatus.ACTIVE.id?.toString()) {
                addFilterChip(
                    it.value,
                    "status"
                ) {
                    searchViewModel.estateFilter.estateStatus =
                        SearchFilterEstateStatus.ACTIVE.toKeyValue(context)
                }
            }
        }

        val viewGroup = binding.flexBoxFilterItems

        // When entities are hidden, an "entity" chip is added and closing it shows them again;
        // when they are shown, any chip tagged "entity" is removed.
        if (searchViewModel.estateFilter.showEntities) {
            viewGroup.children.firstOrNull { it.tag == "entity" }
                ?.let {
                    viewGroup.removeView(it)
                }
        } else {
            addFilterChip(
                getString(R.string.estate_filter_entities),
                "entity"
            ) {
                searchViewModel.estateFilter.showEntities = true
            }
        }
    }

    /**
     * The icon uses the destructive colour while isFilterActive is true and the primary colour
     * otherwise; SRC_IN tints the icon's shape with that colour.
     */
    private fun updateFilterIcon() {
        binding.appBarCollapsingSearch.ivFilter.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (searchViewModel.isFilterActive) R.color.colorDestructiveResourceId else R.color.colorPrimaryResourceId
            ), PorterDuff.Mode.SRC_IN
        )
    }

    private fun updateFilterList(updated: (() -> Unit)? = null) {
        // Rebuilds the list from the static filters that observeOnceNonEmpty delivers.
        searchViewModel.staticEstateFilters.observeOnceNonEmpty {
            estateFilter.clear()
            // The current static filter stays selected across rebuilds because rows are matched by
            // id.
            val selectedId = searchViewModel.estateFilter.staticFilter?.id
            val privateFilter = it
                .filter { filter -> filter.scope == "private" }
                .map { filter -> EstateFilterItem(filter, filter.id == selectedId) }

            val publicFilter = it
                .filter { filter -> filter.scope == "public" }
                .map { filter -> EstateFilterItem(filter, filter.id == selectedId) }


            // A header is added only for a non-empty group: 2 private and 0 public filters give
            // [private header, p1, p2].
            if (privateFilter.isNotEmpty()) {
                estateFilter.add(
                    TextHeaderItem("private", getString(R.string.estate_filter_private))
                )
            }
            estateFilter.addAll(privateFilter)

            if (publicFilter.isNotEmpty()) {
                estateFilter.add(
                    TextHeaderItem("public", getString(R.string.estate_filter_public))
                )
            }
            estateFilter.addAll(publicFilter)
            // Called only after the list is rebuilt, so callers can push it into the adapter.
            updated?.invoke()
        }
    }
}
