package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Default attachment of an e-mail template.
 */
data class TemplateAttachmentResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("filetitle")
    val filetitle: String? = null,
    @SerializedName("filesize")
    val filesize: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null
)
