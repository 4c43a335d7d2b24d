/*
 * Sends one read action on the users resource with an empty GetUsersParameter. Each GroupUser
 * record is keyed by Int.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.GroupUser
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetUsersParameter

/**
 * Reads the users of the account.
 */
class GetUsers(context: Context) : GenericBackendRequest<Int, GroupUser>(
    Int::class.java,
    GroupUser::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        // The empty string and 0 fill the positional arguments before the parameter.
        return listOf(MultiAction(ACTION_READ, "", RESOURCE_TYPE_USERS, "", 0, GetUsersParameter()))
    }
}
