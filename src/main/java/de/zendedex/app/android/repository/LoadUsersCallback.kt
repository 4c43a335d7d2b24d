/*
 * Handles the group-user reply by filling three outputs of the shared GeneralRepository: the
 * signed-in user, the list of visible users and the local database copy. On success, the login
 * name and id stored by TokenManager are matched against the records. The user's group is looked
 * up from the current value of groupList, so group filtering only happens when that list is
 * already loaded. On failure only the visible list is reset, to empty.
 */
package de.zendedex.app.android.repository

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.GroupUser
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.User
import de.zendedex.app.base.tools.TokenManager
import de.zendedex.app.base.database.model.User as DbUser

class LoadUsersCallback(private val repository: GeneralRepository):
   BackendCallback<Int, GroupUser> {

   override fun onFailure(error: OnOfficeError) {
      repository.groupUserList.postValue(listOf())
   }

   override fun onResponse(list: List<Record<Int, GroupUser>>?) {
      val user = TokenManager.getUserName(repository.applicationContext)
      val userId = TokenManager.getUserId(repository.applicationContext)
      val group = repository.groupList.value?.find { it.userIds.contains(userId) }

      val userList = list?.map {
         User(it.elements.id, it.elements.username,
            it.elements.firstname, it.elements.lastname, null,
            it.elements.email, it.elements.meetingUrl)
      } ?: listOf()

      // Posts null when no record's username matches the stored name; the match ignores case.
      repository.currentUser.postValue(userList.find {
         it.username.equals(user, ignoreCase = true)
      })

      // Only members of the current user's group; everyone if no group is known
      repository.groupUserList.postValue(userList.filter {
         // With no group the expression becomes null != false, which is true, so every user
         // passes.
         group?.userIds?.contains(it.id) != false
      })

      // Nullable name, email and meeting fields are stored as empty strings.
      repository.database.syncUsers(userList.map {
         DbUser(it.id, it.username, it.firstname ?: "",
            it.lastname ?: "", it.email ?: "", it.meetingUrl ?: "")
      })
   }
}
