/*
 * Sends one get action asking for the files of a single address. The address id and list limit are
 * sent as string parameters, and the files come back as FileAttachmentResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.FileAttachmentResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Lists the files of one address for use in an e-mail, at most
 * EMAIL_ADDRESS_ATTACHMENTS_LIST_LIMIT.
 */
class GetEmailAddressAttachments(
    context: Context,
    val addressId: Int
) : GenericBackendRequest<Int, FileAttachmentResponse>(
    Int::class.java,
    FileAttachmentResponse::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        val parameters = Parameter().apply {
            // Both values are turned into strings with toString before being added.
            add("addressid", addressId.toString())
            add("listlimit", GetEmailAddressAttachmentsKt.EMAIL_ADDRESS_ATTACHMENTS_LIST_LIMIT.toString())
        }
        // The two resource constants go in positionally as the second and third arguments,
        // followed by null, 0 and then the parameters.
        return listOf(MultiAction(ACTION_GET, RESOURCE_TYPE_EMAIL_ADDRESS_ATTACHMENTS, RESOURCE_TYPE_FILE, null, 0, parameters))
    }
}
