/*
 * Builds one get request for the files of the estate whose id is estateId. estateId and the
 * optional documentAttribute travel together in GetEmailEstateAttachmentsParameters, and results
 * are typed as FileAttachmentResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.FileAttachmentResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetEmailEstateAttachmentsParameters

class GetEmailEstateAttachments(
    context: Context,
    val estateId: Int,
    val documentAttribute: String? = null
) :
    GenericBackendRequest<Int, FileAttachmentResponse>(
        Int::class.java,
        FileAttachmentResponse::class.java,
        context
    ) {

    override fun getAction(): List<MultiAction> {

        return listOf(
            MultiAction(
                "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
                "estate",
                "file",
                null,
                0,
                GetEmailEstateAttachmentsParameters(estateId, documentAttribute)
            )
        )
    }
}
