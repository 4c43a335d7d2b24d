/*
 * Only data is required. Each optional argument adds its key only when non-null. With just data,
 * the request carries a single key.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Uploads a file as base64 data. Without the connect fields the file is only stored temporarily
 * and its tmpUploadId is returned; with module and relatedRecordId it is attached right away.
 */
class FileUploadParameter(
    data: String,
    tmpUploadId: String? = null,
    fileName: String? = null,
    module: String? = null,
    relatedRecordId: Int? = null,
    art: String? = null,
    title: String? = null,
    applyWaterMark: Boolean? = null
) : Parameter() {
    /**
     * The base64 content goes into data unchanged.
     */
    init {
        put("data", data)
        addNonNull("tmpUploadId", tmpUploadId)
        addNonNull("file", fileName)
        addNonNull("module", module)
        addNonNull("relatedRecordId", relatedRecordId)
        addNonNull("Art", art)
        addNonNull("title", title)
        addNonNull("applyWatermark", applyWaterMark)
    }
}
