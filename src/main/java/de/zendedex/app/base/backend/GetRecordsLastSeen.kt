/*
 * Describes a backend read of the records last seen in one module, passing Int and
 * GetCalendarResourcesResponse class tokens and the context to GenericBackendRequest.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.GetCalendarResourcesResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetRecordsLastSeenParameter

class GetRecordsLastSeen(
    context: Context,
    val module: RECORDS_MODULES
) : GenericBackendRequest<Int, GetCalendarResourcesResponse>(
    Int::class.java,
    GetCalendarResourcesResponse::class.java,
    context
){
    /**
     * Only the module's value is sent, not the enum itself, and no resourceType is set here.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            actionId = "urn:onoffice-de-ns:smart:2.5:smartml:action:read",
            identifier = "recordsLastSeen",
            parameters = GetRecordsLastSeenParameter(
                _module = module.value
            )
        )
    )
}
