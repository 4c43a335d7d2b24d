/*
 * Sends one read action on the user resource with an optional user id in GetUserParameter. The
 * reply is read as UserDetail keyed by Int.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.UserDetail
import de.zendedex.app.base.backend.models.parameters.GetUserParameter

/**
 * Reads the contact details of a user, the signed-in user when userId is null.
 */
class GetUserDetail(context: Context, val userId: Int? = null) : GenericBackendRequest<Int, UserDetail>(
    Int::class.java,
    UserDetail::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        // The empty string and 0 fill the positional arguments before the parameter.
        return listOf(MultiAction(ACTION_READ, "", RESOURCE_TYPE_USER, "", 0, GetUserParameter(userId)))
    }
}
