/*
 * Builds a single get action on resource type checkuserrecordsright that carries the kind of
 * check, the module, the user id and the record ids. The reply is typed as a string array.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.CheckUserRecordRightsParameter

class CheckRecordUserRights(
    context: Context, val action: CheckUserRecordTypes, val module: CheckUserRecordModules,
    val userId: Int, val recordIds: List<String>
) : GenericBackendRequest<Int, Array<String>>(
    Int::class.java,
    Array<String>::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        val param = CheckUserRecordRightsParameter(action, module, userId, recordIds)
        // No resource id is set, so the records to check are passed only inside the parameter.
        val multi = MultiAction(
            "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
            resourceType = "checkuserrecordsright",
            parameters = param
        )
        return listOf(multi)
    }
}
