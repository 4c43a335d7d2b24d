/*
 * Offers users and groups to pick from. Loaded lists land in allUsers and allGroups, and userList
 * and groupList filter them by the current search words whenever either the list or the query
 * changes. Users are followed through a forever observer on the repository, which onCleared
 * removes.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.User

/**
 * Users and groups to choose from, with a search over both.
 */
class UserGroupsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = application.getOnOfficeApplication().generalRepository
    private var withRegionGroups = false
    /**
     * Must stay declared above userList and groupList, because filtered reads it while their
     * initializers run. Null means no search.
     */
    private val query = MutableLiveData<String?>(null)

    val allUsers = MutableLiveData<List<User>>()
    val allGroups = MutableLiveData<List<Group>>()

    val currentUser: LiveData<User?> = repository.currentUser

    val userList: LiveData<List<User>?> = filtered(allUsers) { user, words ->
        val text = listOfNotNull(user.firstname, user.lastname, user.username, user.email).joinToString(" ").lowercase()
        words.all { text.contains(it) }
    }

    val groupList: LiveData<List<Group>?> = filtered(allGroups) { group, words ->
        words.all { group.name.lowercase().contains(it) }
    }

    var showSearch = false

    private fun <T> filtered(source: LiveData<List<T>>, matches: (T, List<String>) -> Boolean): LiveData<List<T>?> =
        MediatorLiveData<List<T>?>().apply {
            fun update() {
                // The query is lowercased and split on single spaces, with blank pieces dropped,
                // so "Anna  Berg" gives [anna, berg]. An empty or null query keeps every item. The
                // result stays null while the source has no list.
                val words = query.value?.lowercase()?.split(" ")?.filter { it.isNotBlank() }.orEmpty()
                value = source.value?.filter { words.isEmpty() || matches(it, words) }
            }
            addSource(source) { update() }
            addSource(query) { update() }
        }

    fun init(withRegionGroups: Boolean) {
        this.withRegionGroups = withRegionGroups
    }

    fun loadUserList(): LiveData<List<User>> {
        // Cached users are shown at once, before the reload started below delivers.
        repository.users.value?.let { allUsers.value = it }
        repository.users.observeForever(usersObserver)
        repository.loadUsers()
        return allUsers
    }

    private val usersObserver = androidx.lifecycle.Observer<List<User>> { allUsers.postValue(it) }

    fun loadGroupList() {
        // Region groups are left out unless init asked for them. A null group result keeps the
        // current list.
        repository.loadGroups(onlyOfficeGroups = false, noRegionGroups = !withRegionGroups) { groups ->
            groups?.let { allGroups.postValue(it) }
        }
    }

    fun loadCurrentUser(): LiveData<User?> {
        if (currentUser.value == null) repository.refreshUserList()
        return currentUser
    }

    fun search(text: String) {
        query.value = text
    }

    fun clearSearch() {
        query.value = null
    }

    override fun onCleared() {
        // The observer was added with observeForever, so it must be removed here or the repository
        // keeps delivering to this cleared model.
        repository.users.removeObserver(usersObserver)
    }
}
