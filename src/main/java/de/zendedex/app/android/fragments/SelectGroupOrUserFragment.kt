/*
 * Lets the user pick users and/or groups from lists loaded by UserGroupsViewModel, then reports
 * the choice through listener and pops itself off the back stack. Arguments written by newInstance
 * control preselection, single or multiple selection, hiding the group tab, the title and an extra
 * "no selection" row. setup hooks two SelectUserAdapter instances to one RecyclerView, switched by
 * the tab layout, and observes allUsers, userList and groupList before starting both loads. In
 * single mode a tap finishes at once through finishSelectGroupOrUser. In multiple mode taps toggle
 * entries in selectedUsersList and selectedGroupsList, and the add-user menu item delivers them.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.MainThread
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.GroupItem
import de.zendedex.app.android.adapters.NoSelectionItem
import de.zendedex.app.android.adapters.SelectUserAdapter
import de.zendedex.app.android.adapters.UserItem
import de.zendedex.app.android.databinding.FragmentSelectGroupUserBinding
import de.zendedex.app.android.viewmodels.UserGroupsViewModel
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.User

class SelectGroupOrUserFragment : BaseFragment<FragmentSelectGroupUserBinding>(FragmentSelectGroupUserBinding::inflate) {

    override val titleId: Int = R.string.add_person

    /**
     * Read from the arguments in setup; it decides whether a tap toggles or finishes, and whether
     * the add-user menu item is shown.
     */
    private var allowMultipleSelect: Boolean = false

    override val menuId: Int = R.menu.menu_group

    private lateinit var userAdapter: SelectUserAdapter

    private lateinit var groupAdapter: SelectUserAdapter

    private lateinit var userGroupsViewModel: UserGroupsViewModel

    private var fromGroup: Boolean = false

    /**
     * Current user selection: refilled from the preselected ids by the allUsers observer, toggled
     * by taps in multiple mode, and handed to listener.
     */
    private val selectedUsersList: ArrayList<User> = ArrayList()

    /**
     * Current group selection: rebuilt from the preselected group ids on every groupList emission.
     */
    private val selectedGroupsList: ArrayList<Group> = ArrayList()

    /**
     * Receives the chosen users and groups just before the fragment pops; if it is unset, the
     * fragment still pops and the choice is dropped.
     */
    var listener: ((List<User>, List<Group>) -> Unit)? = null

    /**
     * Each loaded group whose userIds contain the tapped user has its id added to user.userGroups,
     * e.g. a user in groups 3 and 5 gets 3 and 5 added, before the user is recorded or reported.
     */
    private fun finishSelectGroupOrUser(user: User?, group: Group?) {
        userGroupsViewModel.allGroups.value?.forEach {
            if (it.userIds.contains(user?.id)) {
                user?.userGroups?.add(it.id)
            }
        }
        // Membership is checked by id, so tapping user 7 once adds it and tapping again removes
        // it; groups toggle the same way.
        if (allowMultipleSelect) {
            user?.let {
                if (selectedUsersList.map { user -> user.id }.contains(it.id)) {
                    selectedUsersList.remove(it)
                } else {
                    selectedUsersList.add(user)
                }
            }
            group?.let {
                if (selectedGroupsList.map { group -> group.id }.contains(it.id)) {
                    selectedGroupsList.remove(it)
                } else {
                    selectedGroupsList.add(group)
                }
            }
        } else {
            // A user tap also passes selectedGroupsList, but only when groups are hidden; there it
            // holds the preselected groups that the user list was built from.
            user?.let {
                listener?.invoke(listOf(user), if (isHideGroups()) selectedGroupsList else emptyList())
            }
            group?.let {
                listener?.invoke(emptyList(), listOf(group))
            }
            // Both null comes from the no-selection row and reports two empty lists.
            if (user == null && group == null) {
                listener?.invoke(emptyList(), emptyList())
            }
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Without arguments, or without the key, groups are shown.
     */
    private fun isHideGroups() = arguments?.getBoolean(EXTRA_HIDE_GROUPS) ?: false

    // Users come from the given groups, unless no groups were passed or the first group id is -1
    private fun isSelectUsersFromGroup() = isHideGroups() && arguments?.getIntArray(EXTRA_IS_GROUP_ID) != null &&
            arguments?.getIntArray(EXTRA_IS_GROUP_ID)?.firstOrNull() != -1

    /**
     * Rebuilds userAdapter from the users in any selected group, deduplicated by id. Example:
     * group 1 has users 2 and 3 and group 2 has users 3 and 4, so the list shows 2, 3 and 4, each
     * marked if preselected. If either list is still null, the adapter is left empty.
     */
    private fun selectUsersFromGroup(allUsers: List<User>?, allGroups: List<Group>?, selectedGroupIds: IntArray, selectedUserIds: IntArray){
        userAdapter.clear()
        val usersOfGroups = arrayListOf<User>()
        val selectedGroups = allGroups?.filter { g -> g.id in selectedGroupIds }
        selectedGroups?.forEach { g ->
            allUsers?.forEach { u ->
                if(u.id in g.userIds) {
                    usersOfGroups.add(u)
                }
            }
        }
        usersOfGroups.distinctBy { u -> u.id }.map { u ->
            if (u.id in selectedUserIds) {
                UserItem(u, true)
            } else {
                UserItem(u, false)
            }
        }.let(userAdapter::addData)
    }

    @MainThread
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        val addUser = menu.findItem(R.id.menu_add_user)
        // The add-user item serves as the confirm action, so it only appears when multiple
        // selection is on.
        addUser?.isVisible = allowMultipleSelect
    }

    @MainThread
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Delivers the selections as they stand, even if empty, then closes the fragment.
        return if (menuItem.itemId == R.id.menu_add_user) {
            listener?.invoke(selectedUsersList, selectedGroupsList)
            activity?.supportFragmentManager?.popBackStack()
            true
        } else {
            super.onMenuItemSelected(menuItem)
        }
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // Missing arrays become empty, so every "in" check below is simply false.
        val selectedUserIds =  arguments?.getIntArray(EXTRA_SELECTED_USER) ?: intArrayOf()
        val selectedGroupIds =  arguments?.getIntArray(EXTRA_IS_GROUP_ID) ?: intArrayOf()

        userGroupsViewModel = ViewModelProvider(this).get(UserGroupsViewModel::class.java)
        // Passed to init before either load is started.
        val withRegionGroups = arguments?.getBoolean(EXTRA_WITH_REGION_GROUPS, false) ?: false
        userGroupsViewModel.init(withRegionGroups)
        allowMultipleSelect = arguments?.getBoolean(EXTRA_ALLOW_MULTIPLE_SELECT, false) ?: false

        userAdapter = SelectUserAdapter()
        userAdapter.setOnUserSelected {
            finishSelectGroupOrUser(it, null)
        }

        groupAdapter = SelectUserAdapter()
        groupAdapter.setOnGroupSelected {
            finishSelectGroupOrUser(null, it)
        }

        // The no-selection row on either tab finishes with nothing chosen.
        userAdapter.setOnNoSelection { finishSelectGroupOrUser(null, null) }
        groupAdapter.setOnNoSelection { finishSelectGroupOrUser(null, null) }

        binding.recyclerSelectUser.layoutManager = LinearLayoutManager(context)
        binding.recyclerSelectUser.adapter = userAdapter

        // With groups hidden only the user adapter is reachable, since the tabs that switch
        // adapters are gone.
        if (isHideGroups()) {
            fromGroup = true
            binding.tabLayout.visibility = View.GONE
        }

        // Runs in every mode. When users are not drawn from groups, the userList observer later
        // replaces the adapter content. The "!!" requires a non-null value from allUsers.
        userGroupsViewModel.allUsers.observe(this) {
            selectUsersFromGroup(it, userGroupsViewModel.allGroups.value, selectedGroupIds, selectedUserIds)
            selectedUsersList.clear()
            it!!.forEach { u ->
                if (u.id in selectedUserIds) {
                    selectedUsersList.add(u)
                }
            }
        }

        // Skipped in group-filter mode so it doesn't overwrite the group-derived list; the
        // no-selection row is appended after the users.
        userGroupsViewModel.userList.observe(this) {
            if (!isSelectUsersFromGroup()) {
                userAdapter.clear()
                it?.map { u ->
                    if (u.id in selectedUserIds) {
                        UserItem(u, true)
                    } else {
                        UserItem(u, false)
                    }
                }.let(userAdapter::addData)
                if (arguments?.getBoolean(EXTRA_SHOW_NO_SELECTION_ITEM) == true) {
                    NoSelectionItem().let { listOf(it) }.let(userAdapter::addData)
                }
            }
        }

        // In group-filter mode the group tab stays empty; selectedGroupsList keeps only the
        // preselected groups, and the user list is rebuilt because groups may arrive after users.
        // Otherwise every group is listed and preselected ones are collected.
        userGroupsViewModel.groupList.observe(this) {
            groupAdapter.clear()
            selectedGroupsList.clear()
            if (isSelectUsersFromGroup()) {
                it?.filter { g -> g.id in selectedGroupIds }?.let(selectedGroupsList::addAll)
                selectUsersFromGroup(userGroupsViewModel.allUsers.value, it, selectedGroupIds, selectedUserIds)
                return@observe
            }
            it?.map { g ->
                if (g.id in selectedGroupIds) {
                    selectedGroupsList.add(g)
                    GroupItem(g, true)
                } else {
                    GroupItem(g, false)
                }
            }.let(groupAdapter::addData)
            if (arguments?.getBoolean(EXTRA_SHOW_NO_SELECTION_ITEM) == true) {
                NoSelectionItem().let { listOf(it) }.let(groupAdapter::addData)
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 1 is the group tab; any other position, or a null tab, shows users.
                binding.recyclerSelectUser.adapter = if (tab?.position == 1) groupAdapter else userAdapter
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        // The tab listener is already registered, so selecting tab 1 here also swaps in
        // groupAdapter.
        if (arguments?.getBoolean(EXTRA_OPEN_GROUP_VIEW) == true) {
            binding.tabLayout.getTabAt(1)?.select()
        }

        userGroupsViewModel.loadUserList()

        setupSearchView()

        // Uses the passed title, or R.string.add_person when none was stored; 0 only results when
        // there are no arguments, and then the toolbar title is left alone.
        val titleResId = arguments?.getInt(EXTRA_TITLE_ID, R.string.add_person) ?: 0
        if (titleResId != 0) setCustomToolbarTitle(getString(titleResId))
        // Loaded after the user list; the groupList and allUsers observers both rebuild the
        // group-filtered list, so either order of arrival gives the same result.
        userGroupsViewModel.loadGroupList()
    }

    private fun setupSearchView() {
        // Expands the search view but drops focus, so the field is open without raising the
        // keyboard.
        binding.appbarWithSearch.searchView.isIconified = false
        binding.appbarWithSearch.searchView.onActionViewExpanded()
        binding.appbarWithSearch.searchView.clearFocus()
        binding.appbarWithSearch.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Every change in the text searches at once; clearing the text resets the search
                // instead of searching for an empty string.
                if (query.isEmpty()) {
                    userGroupsViewModel.clearSearch()
                } else {
                    userGroupsViewModel.search(query)
                }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                binding.appbarWithSearch.searchView.clearFocus()
                return true
            }
        })
        // Keeps the view model's showSearch in step with whether the search field has focus.
        binding.appbarWithSearch.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            userGroupsViewModel.showSearch = hasFocus
        }
    }

    companion object {
        private const val EXTRA_SELECTED_USER = "extra.selected.user"
        private const val EXTRA_IS_GROUP_ID = "extra.is.group.id"
        private const val EXTRA_OPEN_GROUP_VIEW = "extra.open.group.view"
        private const val EXTRA_ALLOW_MULTIPLE_SELECT = "extra.allow.multiple.select"
        private const val EXTRA_HIDE_GROUPS = "extra.hide.groups"
        private const val EXTRA_TITLE_ID = "extra.title.id"
        private const val EXTRA_WITH_REGION_GROUPS = "extra.with.region.groups"
        private const val EXTRA_SHOW_NO_SELECTION_ITEM = "extra.show.no.selection.item"

        /**
         * Only values that differ from the defaults are stored; the readers fall back to false or
         * empty arrays, and titleId -1 means no title is stored.
         */
        fun newInstance(userIdSelected: List<Int> = emptyList()
                        , groupIdSelected: List<Int> = emptyList()
                        , openGroupView: Boolean = false
                        , allowMultipleSelect: Boolean = false
                        , hideGroups: Boolean = false
                        , titleId: Int = -1
                        , withRegionGroups: Boolean = false
                        , showNoSelectionItem: Boolean = false): SelectGroupOrUserFragment =
                SelectGroupOrUserFragment().apply {
                    arguments = Bundle().apply {
                        if (userIdSelected.isNotEmpty()) putIntArray(EXTRA_SELECTED_USER, userIdSelected.toIntArray())
                        if (groupIdSelected.isNotEmpty()) putIntArray(EXTRA_IS_GROUP_ID, groupIdSelected.toIntArray())
                        if (openGroupView) putBoolean(EXTRA_OPEN_GROUP_VIEW, true)
                        if (allowMultipleSelect) putBoolean(EXTRA_ALLOW_MULTIPLE_SELECT, true)
                        if (hideGroups) putBoolean(EXTRA_HIDE_GROUPS, true)
                        if (titleId != -1) putInt(EXTRA_TITLE_ID, titleId)
                        if (withRegionGroups) putBoolean(EXTRA_WITH_REGION_GROUPS, true)
                        if (showNoSelectionItem) putBoolean(EXTRA_SHOW_NO_SELECTION_ITEM, true)
                    }
                }

        /**
         * Picks one user under the given title; the user list always contains the logged-in user.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(selectedUserIds: List<Int>, selectButtonStringId: Int, showLoggedInUser: Boolean): SelectGroupOrUserFragment =
                newInstance(userIdSelected = selectedUserIds, hideGroups = true, titleId = selectButtonStringId)

    }
}
