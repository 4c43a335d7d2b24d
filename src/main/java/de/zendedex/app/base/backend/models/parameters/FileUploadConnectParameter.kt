/*
 * Always sends tmpUploadId, title, file and module. relatedRecordId, Art, freetext and
 * applyWatermark appear only when non-null.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Attaches a temporarily uploaded file (tmpId) to a record of module. kind is the file kind (Art),
 * e.g. "Foto".
 */
class FileUploadConnectParameter(
    tmpId: String,
    relatedRecordId: Int?,
    kind: String?,
    fileTitle: String,
    fileName: String,
    freeText: String? = null,
    module: String,
    applyWaterMark: Boolean? = null
) : Parameter() {
    init {
        put("tmpUploadId", tmpId)
        addNonNull("relatedRecordId", relatedRecordId)
        addNonNull("Art", kind)
        put("title", fileTitle)
        put("file", fileName)
        addNonNull("freetext", freeText)
        put("module", module)
        addNonNull("applyWatermark", applyWaterMark)
    }
}
