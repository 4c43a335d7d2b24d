package de.zendedex.app.base.database.model.email

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * A standard reply to portal enquiries: the mail template and an optional PDF to attach; index is
 * its position in the list.
 */
@Entity(tableName = "email_portal_templates")
data class EmailPortalTemplate(
    @PrimaryKey
    val id: Int,
    val index: Int,
    @ColumnInfo(name = "mail_id")
    val mailId: Int,
    @ColumnInfo(name = "mail_title")
    val mailTitle: String,
    @ColumnInfo(name = "mail_subject")
    val mailSubject: String,
    @ColumnInfo(name = "mail_folder")
    val mailFolder: String,
    @ColumnInfo(name = "pdf_id")
    val pdfId: String?,
    @ColumnInfo(name = "pdf_title")
    val pdfTitle: String?,
    val synctime: DateTime
)
