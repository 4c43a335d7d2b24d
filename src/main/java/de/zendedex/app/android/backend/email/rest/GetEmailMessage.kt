/*
 * Requests one mail message by id as a single read action, with EmailMessage passed to the base
 * request as the class of its second type argument.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.EmailMessage
import de.zendedex.app.android.backend.email.rest.models.parameters.GetEmailMessageParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.models.MultiAction

class GetEmailMessage(context: Context,
                      private val emailId: String,
                      emailIdentityId: String,
                      data: List<String>?,
                      getAttachmentContent: Boolean)
    : GenericBackendRequest<String, EmailMessage>(String::class.java, EmailMessage::class.java, context) {

    /**
     * Captures the identity, the optional field list and the attachment-content flag once; a null
     * data list is forwarded as null rather than replaced with an empty list.
     */
    private val parameter = GetEmailMessageParameters(emailIdentityId, data, getAttachmentContent)


    override fun getAction(): List<MultiAction> = listOf(
            MultiAction(
                    action = "urn:onoffice-de-ns:smart:2.5:smartml:action:read",
                    identifier = emailId,
                    resourceType = "mailMessage",
                    parameter = parameter
            )
    )
}
