/*
 * Shows email search results in a list and lets the user act on the mails they select. Typed
 * queries go through search(), which asks the activity-scoped EmailSearchViewModel for a result
 * and only reports backend errors. The list itself arrives through the observer on
 * viewmodel.get(), and updateUI rebuilds the adapter items from it. Adapter selection is copied
 * into the view model, and the bottom-bar actions run through executeAction, then leave selection
 * mode and reload the search.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.base.SelectableAdapter
import de.zendedex.app.android.adapters.email.EmailListAdapter
import de.zendedex.app.android.adapters.email.EmailListItem
import de.zendedex.app.android.adapters.email.EmailNoDataFoundItem
import de.zendedex.app.android.adapters.email.EmailSearchOnServerItem
import de.zendedex.app.android.databinding.FragmentEmailSearchBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showDeleteMailsMenu
import de.zendedex.app.android.tools.showFlagMailMenu
import de.zendedex.app.android.tools.showFolderSelection
import de.zendedex.app.android.tools.showReadMailMenu
import de.zendedex.app.android.viewmodels.email.EmailSearchViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.repository.Repository

class EmailSearchResultFragment : BaseFragment<FragmentEmailSearchBinding>(FragmentEmailSearchBinding::inflate),
						  SearchView.OnQueryTextListener {


		override val titleId: Int
				get() = R.string.title_email

		override val drawerMenu: String
				get() = "menu.email"

		override var hasDrawer: Boolean = true

		/**
		 * Handed to viewmodel.init in setup and in updateFolderAndAccount, and extendSearch turns
		 * off its canSearchOnline flag.
		 */
		private val searchOptions = EmailSearchViewModel.SearchOptions()

		/**
		 * Null when newInstance left the key out, which happens for null or blank input.
		 */
		private val account: String? get() = arguments?.getString("extra.account")

		private val folderId: String? get() = arguments?.getString("extra.folder.id")

		var onAdapterModeChanged: ((SelectableAdapter.Mode) -> Unit)? = null

		private val viewmodel: EmailSearchViewModel by activityViewModels()

		val viewModel: EmailSearchViewModel
				get() = viewmodel

		private var showMoveMailIcon = true

		val adapter = EmailListAdapter()

		/**
		 * Ids of the last list given to updateUI, passed to EmailReadFragment when a mail is
		 * opened.
		 */
		private var mailIds: List<String> = emptyList()

		/**
		 * Only changes what happens the next time selection mode is entered, when tvMove is shown
		 * or hidden.
		 */
		val hideMoveMailIcon = {
				showMoveMailIcon = false
				Unit
		}

		private val UILock = Any()

		companion object {

				// Blank values are never stored, so for example an account of "  " makes the
				// account getter return null.
				fun newInstance(account: String?, folderId: String?): EmailSearchResultFragment {
						val f = EmailSearchResultFragment()
						val data = Bundle()
						if (account != null && account.isNotBlank()) {
								data.putString("extra.account", account)
						}
						if (folderId != null && folderId.isNotBlank()) {
								data.putString("extra.folder.id", folderId)
						}
						f.arguments = data
						return f
				}

		}

		/**
		 * Shows the fullscreen progress unless showLoading is false. On every emission it reports
		 * the status, hides the progress and passes a success flag to the callback. It observes
		 * with viewLifecycleOwner, so it must run after the view exists.
		 */
		private fun <T> executeAction(data: LiveData<Repository.Result<T>>,
									  showLoading: Boolean = true,
									  callback: ((Boolean) -> Unit)? = null) {
				if (showLoading) {
						binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
				}
				data.observe(viewLifecycleOwner, {
						handleBackendError(this, it.status)
						binding.layoutLoadingFullscreen.progress.visibility = View.GONE
						callback?.invoke(it.status.isSuccess())
				})
		}

		/**
		 * canSearchOnline is cleared before updateUI so the server-search item is not offered
		 * again. On a backend error, the retry handed to handleBackendError is extendSearch
		 * itself.
		 */
		private fun extendSearch() {
				searchOptions.canSearchOnline = false
				search(viewmodel.searchOnServer()) { extendSearch() }
				updateUI()
		}

		private fun search(query: String) {
				search(viewmodel.search(query)) { search(query) }
		}

		/**
		 * updateUI runs first so the list reflects the new loading state right away. This observer
		 * only handles errors, and the emails come through the viewmodel.get() observer in setup.
		 */
		private fun search(data: LiveData<Repository.Result<Boolean>>, callback: (() -> Unit)? = null) {
				updateUI()
				data.observe(this, {
						handleBackendError(this, it.status, callback = callback)

				})
		}

		private fun updateUI() {
				updateUI(viewmodel.get().value)
		}

		/**
		 * Items are newest first. An empty result while idle with a query gets an
		 * EmailNoDataFoundItem, and a server-search item is added after it if online search is
		 * still allowed. The second argument to setDataImmediately is true while loading or
		 * searching.
		 */
		private fun updateUI(list: List<Email>?) {
				mailIds = list?.map { it.id } ?: emptyList()
				synchronized(UILock) {
						val listToSend = ArrayList<GenericAdapter.ListItem>()
						listToSend.addAll(list?.sortedByDescending { it.date }?.map { EmailListItem(it, true, false) } ?: emptyList())
						if (listToSend.size == 0 && (!viewmodel.isLoading && viewmodel.hasQuery())) {
								listToSend.add(EmailNoDataFoundItem())
						}
						if (viewmodel.searchOptions.canSearchOnline && (!viewmodel.isLoading && !viewmodel.isSearching)) {
								listToSend.add(EmailSearchOnServerItem())
						}
						adapter.setDataImmediately(emptyList())
						adapter.setDataImmediately(listToSend, viewmodel.isLoading || viewmodel.isSearching)
						onAdapterModeChanged?.invoke(adapter.selectionMode)
				}
		}

		override fun onQueryTextSubmit(query: String?): Boolean {
				search(query ?: "")
				return true
		}

		/**
		 * Blank text searches with "" and returns true. One or two characters return false without
		 * searching, for example "ab", while "abc" starts a search.
		 */
		override fun onQueryTextChange(newText: String?): Boolean {
				if (newText.isNullOrBlank()) {
						search("")
				} else {
						if (newText.length > 2) {
								search(newText)
						} else {
								return false
						}
				}
				return true
		}

		fun updateFolderAndAccount(account: String?, folderId: String?) {
				viewmodel.init(searchOptions, account, folderId)
		}

		/**
		 * Re-runs the query the view model currently holds.
		 */
		fun updateSearch() {
				search(viewmodel.query)
		}

		override fun setup(view: View, savedInstanceState: Bundle?) {

				// Init comes before the observers and listeners below are wired up.
				viewmodel.init(searchOptions, account, folderId)

				viewmodel.get().observe(this, {
						updateUI(it)
				})
				adapter.setShowLoading(false)
				binding.bottomSelectionContainer.visibility = View.GONE


				// The bottom bar is visible only in SELECTION mode.
				adapter.onModeChanged = { mode ->
						onAdapterModeChanged?.invoke(mode)
						if (mode == SelectableAdapter.Mode.SELECTION) {
								binding.tvMove.visibility = if (showMoveMailIcon) View.VISIBLE else View.GONE
								binding.bottomSelectionContainer.visibility = View.VISIBLE
						} else {
								binding.bottomSelectionContainer.visibility = View.GONE
						}
				}

				// The view model's selection is reset and then rebuilt from the adapter's list, so
				// both always hold the same mails. The cast assumes every selected item is an
				// EmailListItem.
				adapter.onSelectionChanged = {
						viewmodel.deselectAll()
						it.forEach {
								viewmodel.select((it as EmailListItem).email)
						}
						onAdapterModeChanged?.invoke(adapter.selectionMode)
				}

				// In selection mode a tap toggles the mail instead of opening it.
				adapter.onMailClicked = {
						if (adapter.mode == SelectableAdapter.Mode.SELECTION) {
								adapter.toggleSelection(it)
								adapter.notifyItemChanged(it)
						} else {
								goTo(EmailReadFragment.newInstance(it.email.account, it.email.folderId, it.email.id, mailIds))
						}
				}

				adapter.onSearchServerClicked = {
						extendSearch()
						updateUI()
				}

				binding.recyclerView.adapter = adapter
				binding.recyclerView.layoutManager = LinearLayoutManager(context)
				binding.recyclerView.isNestedScrollingEnabled = false

				// Shared by all bottom-bar actions, and its Boolean argument is not used.
				val reload: (Boolean) -> Unit = {
						adapter.leaveSelectionMode()
						viewmodel.reloadSearch()
				}

				// Each action first asks for confirmation through its menu and then runs through
				// executeAction.
				binding.tvDelete.setOnClickListener {
						showDeleteMailsMenu(activity as BaseActivity<*>) {
								executeAction(viewmodel.delete(), callback = reload)
						}
				}
				binding.tvRead.setOnClickListener {
						showReadMailMenu(activity as BaseActivity<*>) {
								if (it) {
										executeAction(viewmodel.markAsRead(), callback = reload)
								} else {
										executeAction(viewmodel.markAsNotRead(), callback = reload)
								}
						}
				}
				binding.tvFlag.setOnClickListener {
						showFlagMailMenu(activity as BaseActivity<*>) {
								if (it) {
										executeAction(viewmodel.flag(), callback = reload)
								} else {
										executeAction(viewmodel.unflag(), callback = reload)
								}
						}
				}
				binding.tvMove.setOnClickListener {
						// Falls back to an empty account string when no account argument was
						// given.
						showFolderSelection(activity as BaseActivity<*>, account ?: "", folderId) {
								executeAction(viewmodel.move(it.id), callback = reload)
						}
				}
		}

}
