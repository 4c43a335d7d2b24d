/*
 * Sends one backend do action on the message-mark resource. The mail is addressed by its id as the
 * identifier, and the identity and flags go in as parameters. The response type is Void.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.parameters.MarkEmailMessageParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.RESOURCE_TYPE_REST_EMAIL_MESSAGE_MARK
import de.zendedex.app.base.backend.models.MultiAction

/**
 * Sets the read or flagged state of one mail message; nothing comes back.
 */
class MarkEmailMessage(
    context: Context,
    private val emailId: String,
    emailIdentityId: String,
    read: Boolean? = null,
    flagged: Boolean? = null
) : GenericBackendRequest<String, Void>(String::class.java, Void::class.java, context) {

    /**
     * The parameter is built once at construction. A null read or flagged value is left out by
     * addNonNull.
     */
    private val parameter = MarkEmailMessageParameters(emailIdentityId, read, flagged)

    /**
     * Unlike the get requests, this one puts the mail id into identifier.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            action = "urn:onoffice-de-ns:smart:2.5:smartml:action:do",
            identifier = emailId,
            resourceType = RESOURCE_TYPE_REST_EMAIL_MESSAGE_MARK,
            parameter = parameter
        )
    )
}
