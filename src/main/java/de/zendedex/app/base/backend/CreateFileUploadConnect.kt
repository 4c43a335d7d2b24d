/*
 * Builds a backend request that runs the do action on the uploadfile resource identified by
 * targetId. It carries the file names, module and the optional record id, kind, free text and
 * watermark flag.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.FileUploadResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.FileUploadConnectParameter

class CreateFileUploadConnect(val targetId: String, val oldFileName: String, val fileName: String, val relatedRecordId: Int? = null, val kind: String? = null, val module: String, val freeText: String? = null, val applyWaterMark: Boolean? = null, applicationContext: Context) : GenericBackendRequest<String, FileUploadResponse>(String::class.java, FileUploadResponse::class.java, applicationContext), Executable<String, FileUploadResponse> {
    override fun getAction(): List<MultiAction> {
        // fileName fills two positional slots of the parameter. The null defaults of
        // relatedRecordId, kind, freeText and applyWaterMark are passed in unchanged.
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:do", resourceType = "uploadfile", identifier = targetId, parameter = FileUploadConnectParameter(oldFileName, relatedRecordId, kind, fileName, fileName, freeText = freeText, module = module, applyWaterMark = applyWaterMark)))
    }
}
