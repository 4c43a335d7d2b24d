package de.zendedex.app.base.database.model.email

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A document attached to a mail template; identifier names the document to the backend.
 */
@Entity(tableName = "email_template_attachment", primaryKeys = ["id", "templateid"])
data class EmailTemplateAttachment(
    val id: String,
    @ColumnInfo(name = "templateid")
    val templateId: String,
    val filetitle: String?,
    val filesize: Int?,
    val timestamp: Long,
    @ColumnInfo(name = "attachment_type")
    val attachmentType: String?,
    val identifier: String?
)
