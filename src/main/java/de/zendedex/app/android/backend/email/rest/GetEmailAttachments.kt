/*
 * Describes a read of the attachments of one mail message, sent as a single action whose
 * identifier is the message id and whose parameters carry the identity and an optional id.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.EmailAttachment
import de.zendedex.app.android.backend.email.rest.models.parameters.GetEmailAttachmentsParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.models.MultiAction

class GetEmailAttachments(
        context: Context,
        private val emailId: String,
        emailIdentityId: String,
        id: String?
) : GenericBackendRequest<String, EmailAttachment>(String::class.java, EmailAttachment::class.java, context) {

    /**
     * The nullable id is passed through unchanged, so a null id reaches the parameters object as
     * null.
     */
    private val parameter = GetEmailAttachmentsParameters(emailIdentityId, id)

    override fun getAction(): List<MultiAction> = listOf(
            MultiAction(
                    action = "urn:onoffice-de-ns:smart:2.5:smartml:action:read",
                    identifier = emailId,
                    resourceType = "mailAttachments",
                    parameter = parameter
            )
    )
}
