/*
 * Sends one get action on the e-mail links resource, with the message id and optional sender
 * identity as parameters.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.EmailLinks
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetEmailLinksParameter

/**
 * Reads the addresses, estates and actions an e-mail is linked to.
 */
class GetEmailLinks(
    context: Context,
    val messageId: String?,
    val emailIdentity: String? = null
) : GenericBackendRequest<Int, EmailLinks>(Int::class.java, EmailLinks::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // Either value may be null, and both reach GetEmailLinksParameter unchanged.
        return listOf(MultiAction(ACTION_GET, resourceType = RESOURCE_TYPE_EMAIL_LINKS, parameters = GetEmailLinksParameter(messageId, emailIdentity)))
    }
}
