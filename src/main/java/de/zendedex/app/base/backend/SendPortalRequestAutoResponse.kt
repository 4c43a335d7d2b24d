/*
 * Requests the portalrequestautoresponse action from the backend: getAction copies all seven
 * constructor values into SendPortalRequestAutoResponseParameter and issues them as one do action,
 * with the response typed as EmailMessageResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EmailMessageResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.SendPortalRequestAutoResponseParameter

class SendPortalRequestAutoResponse(
        context: Context,
        val emailIdentity: String,
        val templatePair: Int,
        val folder: String,
        val uid: String,
        val estateId: Int,
        val addressId: Int,
        val isApi: Boolean
) : GenericBackendRequest<Int, EmailMessageResponse>(Int::class.java, EmailMessageResponse::class.java, context) {

    override fun getAction(): List<MultiAction> {
        // Arguments are positional, so their order must match the parameter class's constructor;
        // templatePair, estateId and addressId are all Int, and emailIdentity, folder and uid are
        // all String, so a swap would still compile.
        val parameters = SendPortalRequestAutoResponseParameter(
                emailIdentity,
                templatePair,
                folder,
                uid,
                estateId,
                addressId,
                isApi
        )
        return listOf(
                MultiAction(
                        resourceType = "portalrequestautoresponse",
                        actionId = "urn:onoffice-de-ns:smart:2.5:smartml:action:do",
                        parameters = parameters
                )
        )
    }
}
