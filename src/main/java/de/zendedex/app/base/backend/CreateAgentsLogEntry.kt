/*
 * Sends one agents log entry to the backend as a single create action on resource type agentslog.
 * The reply is typed as VoidList.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.parameters.CreateAgentsLogEntryParameter
import de.zendedex.app.base.model.AgentsLogEntry

class CreateAgentsLogEntry(val logEntry: AgentsLogEntry,
                           context: Context
) : GenericBackendRequest<Int, VoidList>(
    Int::class.java,
    VoidList::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        // Unlike the modify action, no resource id is set here, so the entry is passed only inside
        // the parameter.
        val param = CreateAgentsLogEntryParameter(logEntry)
        val create = MultiAction(
            "urn:onoffice-de-ns:smart:2.5:smartml:action:create",
            resourceType = "agentslog", parameters = param
        )
        return listOf(create)
    }
}
