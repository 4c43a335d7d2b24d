/*
 * Describes a backend request for the fields used to configure a new address, keyed by email
 * identity, mail, message and folder. GenericBackendRequest receives the String and
 * NewAddressConfigurationFieldResponse class tokens and the context, while getAction supplies the
 * action to send.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.NewAddressConfigurationFieldResponse
import de.zendedex.app.base.backend.models.parameters.GetNewAddressConfigurationFieldsParameter

class GetNewAddressConfigurationFields(
    context: Context,
    val emailIdentity: String?,
    val mailId: String?,
    val messageId: String?,
    val folder: String?
) : GenericBackendRequest<String, NewAddressConfigurationFieldResponse>(
    String::class.java,
    NewAddressConfigurationFieldResponse::class.java,
    context
) {
    /**
     * Returns a fresh one-item list on each call, and the four nullable values pass into the
     * parameter object unchecked, in constructor order.
     */
    override fun getAction(): List<MultiAction> {
        return listOf(
            MultiAction(
                actionId = "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
                resourceType = "fieldandtypes",
                identifier = "confignewaddressfields",
                parameters = GetNewAddressConfigurationFieldsParameter(
                    emailIdentity,
                    mailId,
                    messageId,
                    folder
                )
            )
        )
    }
}
