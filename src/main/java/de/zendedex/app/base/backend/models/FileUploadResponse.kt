package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Result of a file upload; success is "success" when the backend reports one.
 */
data class FileUploadResponse(
    @SerializedName("success")
    val success: String? = null,
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("tmpUploadId")
    val tmpUploadId: String = "",
    @SerializedName("cacheFileUuid")
    val cacheFileUuid: String? = null
)
