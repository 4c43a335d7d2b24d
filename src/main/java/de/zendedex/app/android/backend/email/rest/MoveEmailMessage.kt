/*
 * Moves one mail message to another folder by sending a do action on the mailMoveMessage resource,
 * with the message id as identifier and Void as the second type argument.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.parameters.MoveEmailMessageParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.models.MultiAction

class MoveEmailMessage(context: Context,
                       private val emailId: String,
                       emailIdentityId: String,
                       destinationId: String) : GenericBackendRequest<String, Void>(String::class.java, Void::class.java, context) {

    /**
     * Pairs the identity with the destination id once at construction, and every getAction call
     * reuses this instance.
     */
    private val parameter = MoveEmailMessageParameters(emailIdentityId, destinationId)

    override fun getAction(): List<MultiAction> = listOf(
            MultiAction(
                    action = "urn:onoffice-de-ns:smart:2.5:smartml:action:do",
                    identifier = emailId,
                    resourceType = "mailMoveMessage",
                    parameter = parameter
            )
    )
}
