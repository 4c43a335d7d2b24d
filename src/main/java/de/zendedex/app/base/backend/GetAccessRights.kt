/*
 * Sends one get action on the user module access resource without any parameters. Each reply
 * record is read as UserAccessRights keyed by an Int.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.UserAccessRights

/**
 * Reads which modules the signed-in user may use.
 */
class GetAccessRights(context: Context) : GenericBackendRequest<Int, UserAccessRights>(
    Int::class.java,
    UserAccessRights::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction(ACTION_GET, resourceType = RESOURCE_TYPE_USER_MODULE_ACCESS))
    }
}
