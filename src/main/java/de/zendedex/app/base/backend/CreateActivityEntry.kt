/*
 * Sends one create action on the agents-log resource, mapping the constructor values onto named
 * parameters. regardingRegisteryKey and note are non-null, while the action type, address ids and
 * estate id may be null.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Creates an agents-log entry (activity) of the given action kind and type; the new entry comes
 * back as a record of type "agentsLog".
 */
class CreateActivityEntry(
    val regardingRegisteryKey: String,
    val regardingValueKey: String?,
    val addressIds: List<Int>?,
    val estateId: Int?,
    val note: String,
    applicationContext: Context
) : GenericBackendRequest<Int, VoidList>(Int::class.java, VoidList::class.java, applicationContext) {
    override fun getAction(): List<MultiAction> {
        // regardingRegisteryKey is sent as actionkind and regardingValueKey as actiontype, so the
        // two names differ between the class and the request.
        val parameters = Parameter().apply {
            addNonNull("actionkind", regardingRegisteryKey)
            addNonNull("actiontype", regardingValueKey)
            addNonNull("addressids", addressIds)
            addNonNull("estateid", estateId)
            addNonNull("note", note)
        }
        // Named arguments keep every other MultiAction argument at its default.
        return listOf(MultiAction(ACTION_CREATE, resourceType = RESOURCE_TYPE_AGENTS_LOG, parameters = parameters))
    }
}
