/*
 * Shows the messenger contact list on a collapsing-search screen, with a child search-result
 * fragment placed in the search container. setup wires the view model, the click handlers of both
 * lists, the data observers and the search before starting the first load. If a sender uid was
 * passed in the arguments, it then opens that chat directly. Loading state, view-model data and
 * search visibility together decide whether the empty-data text is shown, and clicks from either
 * list pass the same confirmation check before navigating to the chat detail.
 */
package de.zendedex.app.android.fragments

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.MessengerOverviewAdapter
import de.zendedex.app.android.adapters.MessengerUserListItem
import de.zendedex.app.android.databinding.AppbarWithCollapsingSearchBinding
import de.zendedex.app.android.databinding.FragmentCollapsibleSearchBinding
import de.zendedex.app.android.fragments.search.CollapsibleSearchBaseFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.viewmodels.messenger.MessengerViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.messenger.MessengerUser
import de.zendedex.app.base.tools.observeOnce

class MessengerFragment : CollapsibleSearchBaseFragment<FragmentCollapsibleSearchBinding>(FragmentCollapsibleSearchBinding::inflate), BaseActivity.OnBackPressedListener {

    companion object {
        fun newInstance(): MessengerFragment {
            return MessengerFragment()
        }

        /**
         * A null argument is left out of the bundle, so reading that key later returns null; setup
         * reads only the sender uid key.
         */
        fun newInstance(messageId: String?, senderUId: String?): MessengerFragment {
            val fragment = MessengerFragment()
            val bundle = Bundle().apply {
                messageId?.let { putString("extra.message.id", it) }
                senderUId?.let { putString("extra.sender.uid", it) }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewmodel: MessengerViewModel

    private lateinit var searchResultFragment: MessengerSearchResultFragment

    private val adapter = MessengerOverviewAdapter()

    /**
     * True from the start of load until its LiveData first emits; while true, the empty-data text
     * stays hidden.
     */
    private var isLoading = false
    private var isSearchShowing = false
    /**
     * Makes the profile-picture request happen once per fragment instance, on the first emission
     * of getUsers.
     */
    private var profilePicturesLoaded = false

    override var hasDrawer = true

    override val titleId = R.string.nav_item_messenger

    override val analyticsScreenName = "Messenger Contact List"

    override val menuId = R.menu.menu_search

    override val collapsingToolbar: AppbarWithCollapsingSearchBinding
        get() = binding.appBarCollapsingSearch

    override val swipeRefresh: SwipeRefreshLayout
        get() = binding.swipeRefresh

    override val searchView: SearchView
        get() = binding.appBarCollapsingSearch.searchView

    override val drawerMenu: String = "menu.messenger"

    override val searchFragmentContainer: FrameLayout
        get() = binding.searchFragmentContainer

    override val onBackPressedListener: BaseActivity.OnBackPressedListener
        get() = this

    override fun searchViewFocusChange(isSearching: Boolean) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when(menuItem.itemId) {
            R.id.action_search -> {
                // The search menu item toggles the search: a second tap hides it.
                if (isSearchViewShowing()) {
                    hideSearch()
                } else {
                    showAndFocusSearch()
                }
                true
            }
            else -> super.onMenuItemSelected(menuItem)
        }
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)

        // Set up view model
        viewmodel = ViewModelProvider(this).get(MessengerViewModel::class.java)

        // Set up search result fragment
        searchResultFragment = MessengerSearchResultFragment()
        // Both the search results and the main list route clicks through onUserClicked, so both
        // get the same confirmation check.
        searchResultFragment.setOnItemClicked { obj -> onUserClicked(obj) }

        // Set up adapter
        adapter.setOnItemClicked { onUserClicked(it) }

        // Prepare list
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // Subscribe for data
        viewmodel.getActiveUsers().observe(viewLifecycleOwner) {
            val adapterData = ArrayList<MessengerUserListItem>()
            // Sorting uses user.id, which is text here, so the order is by character: "10" sorts
            // before "9".
            it.sortedBy { user -> user.id }.map {
                MessengerUserListItem(it)
            }.let {
                adapterData.addAll(it)
            }

            adapter.setData(adapterData)
            // The empty text is shown only when no load is running, the view model has no data and
            // the search is not showing.
            binding.tvNoData.visibility =
                if (isLoading || viewmodel.hasData() || isSearchShowing) View.GONE else View.VISIBLE
        }

        viewmodel.getUsers().observe(this) {
            if (!profilePicturesLoaded) {
                // Ids are converted with toInt for the picture request, so each user id must be
                // numeric text.
                val userIds = it.map { it.id.toInt() }
                viewmodel.loadProfilePictures(userIds).observeOnce(viewLifecycleOwner) {
                    // The whole list is refreshed because any row may now have its picture.
                    adapter.notifyDataSetChanged()
                }
                profilePicturesLoaded = true
            }
        }

        // Set up search
        setupSearch()

        (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancelAll()

        // Load list
        load(false)

        // After opening the chat, the argument is removed, so recreating the view does not open
        // the same chat again.
        val senderUid = arguments?.getString("extra.sender.uid")
        senderUid?.let {
            openChat(senderUid, viewmodel.isRoom(senderUid))
            arguments?.remove("extra.sender.uid")
        }

        binding.swipeRefresh.setOnRefreshListener { load(true) }
    }

    /**
     * The manual flag is passed to the view model and reused by the retry callback, so a retried
     * refresh keeps its kind.
     */
    private fun load(manual: Boolean) {
        isLoading = true

        // The full-screen progress appears only when no pull-to-refresh spinner is running and
        // nothing is cached yet, so existing content is not covered.
        if (!binding.swipeRefresh.isRefreshing && !viewmodel.hasData()) {
            binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        }

        viewmodel.load(manual).observe(this) {
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            isLoading = false

            // handleBackendError receives a retry lambda that calls load again with the same flag.
            handleBackendError(this, it.status, true) { load(manual) }

            binding.tvNoData.visibility =
                if (isLoading || viewmodel.hasData() || isSearchShowing) View.GONE else View.VISIBLE
        }
    }

    private fun onUserClicked(user: MessengerUser) {
        // Only an explicit false blocks the chat; a null confirmed value is treated like a
        // confirmed user.
        if (user.confirmed == false) {
            showErrorDialog(
                getString(R.string.messenger_user_not_confirmed_title),
                getString(R.string.messenger_user_not_confirmed_message))
            return
        }

        openChat(user.id, user.isRoom)
    }

    private fun openChat(id: String, isRoom: Boolean) {
        // If the fragment has no activity, the cast yields null and no navigation happens.
        val activity = activity as BaseActivity<*>?
        activity?.goToFragment(MessengerDetailFragment.newInstance(id, isRoom))
    }

    private fun setupSearch() {
        val ft = childFragmentManager.beginTransaction()
        // The search fragment fills the container and also receives the search view's query text
        // events.
        ft.replace(R.id.searchFragmentContainer, searchResultFragment).commit()

        val searchView = binding.appBarCollapsingSearch.searchView
        searchView.setOnQueryTextListener(searchResultFragment!!)
    }
}
