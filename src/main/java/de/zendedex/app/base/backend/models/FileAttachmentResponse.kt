package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * File attached to an estate.
 */
data class FileAttachmentResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("fileSize")
    val fileSize: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("documentAttribute")
    val documentAttribute: String? = null,
    @SerializedName("originalname")
    val originalname: String? = null
)
