/*
 * Shows an email list screen with an embedded search-results child fragment, driven by a view
 * model of type M whose data G subclasses turn into adapter rows. setup wires the list, creates
 * the search fragment and attaches it as the search view's query listener, then starts loadData
 * and renders any cached data. loadData sets isLoading and observes the load result; updateUI and
 * updateProgress share isLoading, hasData, dataSizeHint and the adapter count to decide between
 * the progress overlay, the list and the no-data text. Subclasses set menu item visibility per
 * adapter mode, and handleMenuItemSelected routes selection actions to a SelectableAdapter.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.base.SelectableAdapter
import de.zendedex.app.android.adapters.email.EmailListAdapter
import de.zendedex.app.android.adapters.email.EmailListItem
import de.zendedex.app.android.fragments.search.CollapsibleSearchBaseFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showNewMenu
import de.zendedex.app.android.viewmodels.email.EmailSearchBaseViewModel
import de.zendedex.app.android.viewmodels.email.EmailSearchViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.tools.Logger

abstract class EmailSearchBaseFragment<B : ViewBinding, T : GenericAdapter, M : EmailSearchBaseViewModel<G, H>, G, H>(
    bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> B
) : CollapsibleSearchBaseFragment<B>(bindingFactory),
    AppBarLayout.OnOffsetChangedListener, BaseActivity.OnBackPressedListener {
    /**
     * True from the start of loadData until its load result arrives; updateUI and updateProgress
     * read it to pick what to show.
     */
    private var isLoading = false

    protected var menu: Menu? = null
    protected var menuItemAdd: MenuItem? = null
    protected var menuItemClose: MenuItem? = null
    protected var menuItemSelect: MenuItem? = null
    protected var menuItemSelectAll: MenuItem? = null
    protected var menuItemSelectNone: MenuItem? = null
    /**
     * Assigned only in setup, so getSearchAdapter and getSearchViewModel throw
     * UninitializedPropertyAccessException if called before it.
     */
    protected lateinit var searchFragment: EmailSearchResultFragment

    protected fun getSearchAdapter(): EmailListAdapter {
        return searchFragment.adapter
    }

    protected fun getSearchViewModel(): EmailSearchViewModel {
        return searchFragment.viewModel
    }

    abstract val viewmodel: M
    protected abstract fun getAccount(): String?
    protected abstract fun getFolderId(): String?
    abstract val recyclerView: RecyclerView
    abstract val tvNoData: TextView
    abstract fun getNoDataText(): String
    abstract val progress: FrameLayout
    abstract val adapter: T

    override val onBackPressedListener: BaseActivity.OnBackPressedListener
        get() = this

    /**
     * Rows returned here go straight to adapter.setData; an empty list is one of the conditions
     * for showing the no-data text.
     */
    abstract fun setupAdapterItems(data: G?): List<GenericAdapter.ListItem>

    override val titleId: Int = R.string.page_title_email

    override val drawerMenu: String = "menu.email"

    override var hasDrawer: Boolean = true

    override val menuId: Int = R.menu.menu_email

    protected override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The search fragment is scoped to the same account and folder as this list.
        searchFragment = EmailSearchResultFragment.Companion.newInstance(
            getAccount(), getFolderId()
        )
        // Selection-mode changes inside the search results drive this fragment's menu, through the
        // same path used for its own adapter.
        searchFragment!!.onAdapterModeChanged = { mode: SelectableAdapter.Mode ->
            updateMenuItems(
                mode
            )
        }
        setupSearch()

        loadData()

        // Renders whatever the view model already holds, so cached emails appear before the load
        // finishes.
        updateUI(viewmodel.get().value)

        // Runs after updateUI, so the no-data text starts hidden even if updateUI just made it
        // visible.
        tvNoData.visibility = View.GONE
        tvNoData.text = getNoDataText()
    }

    private fun setupSearch() {
        childFragmentManager.beginTransaction()
            .replace(R.id.search_fragment_container, searchFragment!!).commit()
        // Falls back to the generic search string when searchHint returns null.
        searchView.queryHint = searchHint() ?: getString(R.string.search)
        searchView.setOnQueryTextListener(searchFragment!!)
    }

    override fun loadData(manual: Boolean) {
        super.loadData(manual)

        // Skips loading when the fragment is detached or its activity is finishing, since the
        // observer and views need a live host.
        if (activity == null || !isAdded || activity?.isFinishing == true) {
            return
        }

        // hide errors
        tvNoData.visibility = View.GONE

        // update the UI to show progress if there is no data already cached
        isLoading = true
        updateProgress()

        // finally trigger refresh
        viewmodel.load(manual).observe(
            this
        ) { result ->
            isLoading = false
            updateProgress()
            // Re-renders here only when the size hint is 0; in other cases the get() observer from
            // onViewCreated handles rendering.
            if (viewmodel.dataSizeHint() == 0) updateUI(viewmodel.get().getValue())

            // check if an account with "0 folders selected" triggered this error
            if (!result.status.isSuccess && result.status.error != null && result.status.error!!.code == "no-folder-selected") {
                // we do not need to handle this error in any specific way. the empty list instead is the correct.
                // since we have already called "updateUI" with the current data, we can just skip any further handling
                return@observe
            }
            // The retry action calls loadData again with the same manual flag.
            handleBackendError(this@EmailSearchBaseFragment, result.status,
                true
            ) {
                loadData(manual)
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        menuItemSelect = menu.findItem(R.id.action_select)
        menuItemAdd = menu.findItem(R.id.action_add)
        menuItemClose = menu.findItem(R.id.action_close)
        menuItemSelectAll = menu.findItem(R.id.action_select_all)
        menuItemSelectNone = menu.findItem(R.id.action_select_none)
        // Menu items start in STANDARD mode until the adapter reports a mode change.
        updateMenuItems(SelectableAdapter.Mode.STANDARD)
    }

    protected abstract fun updateMenuItems(mode: SelectableAdapter.Mode)

    /**
     * Returns true for the five handled action ids and false otherwise, so the caller can pass
     * unknown items on.
     */
    protected fun handleMenuItemSelected(menuItem: MenuItem, adapter: SelectableAdapter): Boolean {
        when (menuItem.itemId) {
            R.id.action_select -> {
                adapter.enterSelectionMode()
            }

            R.id.action_select_all -> {
                // Only rows of type EmailListItem are selected; other row types stay unselected.
                adapter.selectAll(EmailListItem::class.java)
            }

            R.id.action_select_none -> {
                adapter.deselectAll()
            }

            R.id.action_add -> {
                // Requires the host activity to be a BaseActivity, or the cast throws.
                showNewMenu(
                    (activity as BaseActivity<*>)
                )
            }

            R.id.action_close -> {
                adapter.leaveSelectionMode()
            }

            else -> {
                return false
            }
        }
        return true
    }

    protected open fun updateUI(data: G?) {
        Logger.v(TAG, "updateUI()")
        Logger.v(TAG, "is loading:            " + this.isLoading)
        Logger.v(TAG, "has data:              " + viewmodel.hasData())

        val dataToShow = setupAdapterItems(data)

        // show no data screen if server has no data -> we receive empty list of emails and have no further information
        var showNoData = !viewmodel.hasData()
                && !this.isLoading
                && dataToShow.isEmpty()
                && viewmodel.dataSizeHint() == 0

        Logger.v(TAG, "data count:            " + dataToShow.size)
        Logger.v(TAG, "adapter item count:    " + adapter.itemCount)
        Logger.v(TAG, "show no data:          $showNoData")

        adapter.setData(dataToShow)
        tvNoData.visibility = if (showNoData) View.VISIBLE else View.GONE

        updateProgress()

        Logger.v(TAG, "------------------------------------")
    }

    private fun updateProgress() {
        // show progress only when loading and no (cached) data is shown yet
        var showProgress = (this.isLoading
                && !swipeRefresh.isRefreshing()
                && (!viewmodel.hasData() || adapter!!.getItemCount() == 0))

        Logger.v(
            TAG,
            "show progress:         " + showProgress
        )

        // Stops the swipe spinner whenever the overlay is not shown, including once loading ends.
        if (!showProgress) swipeRefresh.setRefreshing(false)
        progress.visibility = if (showProgress) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts a non-manual reload, on top of the one started in setup.
        loadData(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle so emissions stop after the view is destroyed; each emitted
        // value re-renders the list.
        viewmodel.get()
            .observe(viewLifecycleOwner) { data: G -> this.updateUI(data) }
    }

    companion object {
        private const val TAG: String = "EmailSearchBaseFragment"
    }
}
