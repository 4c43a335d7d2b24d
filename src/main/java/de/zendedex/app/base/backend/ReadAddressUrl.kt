/*
 * Builds a request with a single action that reads the web link of one address. The reply is
 * parsed as WebURLResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.WebURLResponse
import de.zendedex.app.base.backend.models.parameters.ReadAddressUrlParameter

/**
 * Finds the address with the given customer number; the record id is the address id.
 */
class ReadAddressUrl(
    val addressId: String,
    applicationContext: Context
) : GenericBackendRequest<Int, WebURLResponse>(Int::class.java, WebURLResponse::class.java, applicationContext) {
    /**
     * There is only ever one action, a read on the address resource. The resource id and the
     * identifier stay empty, and the id travels in ReadAddressUrlParameter.
     */
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction(ACTION_READ, "", RESOURCE_TYPE_ADDRESS, "", 0, ReadAddressUrlParameter(addressId)))
    }
}
