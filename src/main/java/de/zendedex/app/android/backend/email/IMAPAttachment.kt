/*
 * An attachment's id, file name, content type and optional size.
 */
package de.zendedex.app.android.backend.email

data class IMAPAttachment(
    val uuid: String,
    val filename: String?,
    val mimeType: String?,
    val size: Int? = null
)
