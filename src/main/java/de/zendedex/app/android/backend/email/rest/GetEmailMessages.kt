/*
 * Reads a page of mail messages from one folder; unlike the single-message requests, the action
 * carries no identifier and the first type argument is Int rather than String.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.EmailMessage
import de.zendedex.app.android.backend.email.rest.models.parameters.GetEmailMessagesParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.models.MultiAction

class GetEmailMessages(
    context: Context,
    private val emailIdentityId: String,
    private val folderId: String,
    private val data: List<String>?,
    private val listOffset: Int?,
    private val listLimit: Int?
) : GenericBackendRequest<Int, EmailMessage>(Int::class.java, EmailMessage::class.java, context) {

    /**
     * A fresh parameters object is built on each call from the constructor values, and null
     * offset, limit or field list pass straight through.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            action = "urn:onoffice-de-ns:smart:2.5:smartml:action:read",
            resourceType = "mailMessages",
            parameter = GetEmailMessagesParameters(emailIdentityId, folderId, data, listOffset, listLimit)
        )
    )
}
