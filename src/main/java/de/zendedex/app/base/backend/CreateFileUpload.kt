/*
 * Sends one do-action on the upload resource with the base64 data and its optional metadata. The
 * reply comes back as FileUploadResponse records keyed by String.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.FileUploadResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.FileUploadParameter

/**
 * Uploads base64 file data. The result carries the temporary upload id, which
 * CreateFileUploadConnect later attaches to a record.
 */
class CreateFileUpload(
    val id: String,
    val photoData: String,
    val tempId: String?,
    val fileName: String?,
    val module: String?,
    val relatedRecordId: Int?,
    val art: String?,
    val title: String?,
    val applyWaterMark: Boolean?,
    context: Context
) : GenericBackendRequest<String, FileUploadResponse>(String::class.java, FileUploadResponse::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // Nullable fields such as tempId, module and applyWaterMark are passed on as given,
        // including null.
        val parameters = FileUploadParameter(photoData, tempId, fileName, module, relatedRecordId, art, title, applyWaterMark)
        // id is used as the action's identifier; every other value goes into FileUploadParameter.
        return listOf(MultiAction(ACTION_DO, resourceType = RESOURCE_TYPE_UPLOAD_FILE, identifier = id, parameters = parameters))
    }
}
