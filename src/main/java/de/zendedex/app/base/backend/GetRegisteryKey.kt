/*
 * Describes a backend get of one registry entry by its full key, passing Int and
 * RegistryKeyResponse class tokens and the application context to GenericBackendRequest.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.RegistryKeyResponse
import de.zendedex.app.base.backend.models.parameters.GetRegistryKeyParameter

class GetRegisteryKey(
    applicationContext: Context,
    val fullKey: String
) : GenericBackendRequest<Int, RegistryKeyResponse>(
    Int::class.java,
    RegistryKeyResponse::class.java,
    applicationContext
){
    /**
     * Builds a one-item action list on each call, wrapping fullKey as given without checks.
     */
    override fun getAction(): List<MultiAction> {
        val parameters = GetRegistryKeyParameter(fullKey)
        return listOf(
            MultiAction(
                actionId = "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
                identifier = "registry",
                parameters = parameters
            )
        )
    }
}
