package de.zendedex.app.android.backend.email.rest.models

import com.google.gson.annotations.SerializedName

/**
 * An attachment of a mail as the backend sends it; contentBytes (Base64) only comes when the
 * content was asked for.
 */
data class EmailAttachment(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("contentType")
    val contentType: String?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("isInline")
    val isInline: Boolean?,
    @SerializedName("contentBytes")
    val contentBytes: String?
)
