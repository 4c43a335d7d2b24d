package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * File of the online attachment storage.
 */
data class EmailRemoteAttachment(
    @SerializedName("filetitle")
    val filetitle: String? = null,
    @SerializedName("filename")
    val filename: String? = null,
    @SerializedName("filesize")
    val filesize: Int? = null,
    @SerializedName("exists")
    val exists: Boolean = false,
    @SerializedName("count")
    val count: Int = 0
)
