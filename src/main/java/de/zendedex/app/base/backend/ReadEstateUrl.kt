/*
 * Builds a request with a single action that reads the web link of one estate. The reply is parsed
 * as WebURLResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.WebURLResponse
import de.zendedex.app.base.backend.models.parameters.ReadEstateUrlParameter

/**
 * Finds the estate with the given external number; the record id is the estate id.
 */
class ReadEstateUrl(
    val estateId: String,
    applicationContext: Context
) : GenericBackendRequest<Int, WebURLResponse>(Int::class.java, WebURLResponse::class.java, applicationContext) {
    /**
     * One read action on the estate resource. The id goes in ReadEstateUrlParameter, not in the
     * resource id, which stays empty.
     */
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction(ACTION_READ, "", RESOURCE_TYPE_ESTATE, "", 0, ReadEstateUrlParameter(estateId)))
    }
}
