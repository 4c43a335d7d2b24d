/*
 * Sends one get action on the actions resource, passing the optional language in
 * GetActionTypesParameter. Records are keyed by a String and read as ActionType.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.ActionType
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetActionTypesParameter

/**
 * Reads the action kinds with their action types; the record id is the action kind.
 */
class GetActionTypes(context: Context, val language: String? = null) : GenericBackendRequest<String, ActionType>(
    String::class.java,
    ActionType::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        // language defaults to null and reaches the parameter unchanged.
        return listOf(MultiAction(ACTION_GET, resourceType = RESOURCE_TYPE_ACTIONS, parameters = GetActionTypesParameter(language)))
    }
}
