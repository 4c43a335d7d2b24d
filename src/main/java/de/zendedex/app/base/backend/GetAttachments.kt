/*
 * Builds one get request for the attachments in the folder named by folderId. It hands the Int and
 * EmailRemoteAttachment class tokens to GenericBackendRequest so results can be typed.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EmailRemoteAttachment
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetAttachmentParameters

class GetAttachments(context : Context, val folderId: String) : GenericBackendRequest<Int, EmailRemoteAttachment>(
    Int::class.java, EmailRemoteAttachment::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // The resource id slot is null here, so folderId reaches the backend only through
        // GetAttachmentParameters.
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:get", null,
            "onlinestoragefileattachments", null, 0, GetAttachmentParameters(folderId)))
    }
}
