package de.zendedex.app.base.model

/**
 * Result of a file upload: the temporary upload id to connect the file with a record.
 */
data class UploadResponse(val size: Int?, val tmpUploadId: String, val cacheFileUuid: String?)
