/*
 * Builds one get request for the default attachments of the resource named by resourceId. Results
 * are typed as an array of TemplateAttachmentResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.TemplateAttachmentResponse
import de.zendedex.app.base.backend.models.parameters.Parameter

class GetDefaultAttachments(context: Context,val resourceId: String) : GenericBackendRequest<String, Array<TemplateAttachmentResponse>>(
    String::class.java, Array<TemplateAttachmentResponse>::class.java, context) {

    override fun getAction(): List<MultiAction> {
        // Here resourceId goes straight into the second slot, and a no-argument Parameter() is
        // sent with it.
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:get", resourceId,
            "defaultAttachments", null, 0, Parameter()))
    }
}
