/*
 * Builds a backend request that deletes one mail message: the message id becomes the action
 * identifier, the email identity travels in a parameters object, and both are wrapped as a
 * single-element action list.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.parameters.DeleteEmailMessageParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.models.MultiAction

class DeleteEmailMessage(context: Context,
                         private val emailId: String,
                         emailIdentityId: String)
    : GenericBackendRequest<String, Void>(String::class.java, Void::class.java, context) {

    /**
     * Built once at construction, so every getAction call reuses this same parameters instance.
     */
    private val parameter = DeleteEmailMessageParameters(emailIdentityId)

    override fun getAction(): List<MultiAction> = listOf(
            MultiAction(
                    action = "urn:onoffice-de-ns:smart:2.5:smartml:action:delete",
                    identifier = emailId,
                    resourceType = "mailMessage",
                    parameter = parameter
            )
    )
}
