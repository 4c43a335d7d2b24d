package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.FileUploadResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.FileUploadConnectParameter

class CreateFileUploadConnect(val id: String, val tmpId: String, val fileTitle: String, val relatedRecordId: Int? = null, val kind: String? = null, val module: String, val freeText: String? = null, val applyWaterMark: Boolean? = null, context: Context) : GenericBackendRequest<String, FileUploadResponse>(String::class.java, FileUploadResponse::class.java, context), Executable<String, FileUploadResponse> {
    override fun getAction(): List<MultiAction> {
        // fileTitle is passed twice to FileUploadConnectParameter, once for each of two positional
        // fields, so both carry the same title. The action targets the upload already identified
        // by id and links it through tmpId.
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:do", resourceType = "uploadfile", identifier = id, parameter = FileUploadConnectParameter(tmpId, relatedRecordId, kind, fileTitle, fileTitle, freeText = freeText, module = module, applyWaterMark = applyWaterMark)))
    }
}
