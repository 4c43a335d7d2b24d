package de.zendedex.app.base.model.email

/**
 * A file stored with an estate that can be attached to a mail.
 */
data class EstateAttachment(
    val id: Int,
    val estateId: Int,
    val title: String?,
    val fileSize: Int?,
    val type: String?,
    val category: EstateAttachmentCategory?,
    val documentAttribute: String?,
    val originalName: String?
)
