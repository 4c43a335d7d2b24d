/*
 * Room entity for email_emails, keyed by src, account, folder and id together, so the same uid may
 * appear in several folders or sources. htmlBody is the only var, so it can be filled in on an
 * existing instance.
 */
package de.zendedex.app.base.database.model.email

import androidx.room.Entity
import org.joda.time.DateTime

/**
 * A mail of an IMAP folder. src names the source the mail was fetched from, id is its uid in the
 * folder; deleted marks mails removed locally but not yet on the server.
 */
@Entity(tableName = "email_emails", primaryKeys = ["src", "account", "folder", "id"])
data class Email(
    val src: String,
    val account: String,
    val folderId: String,
    val folder: String,
    val id: String,
    val messageId: String,
    val read: Boolean,
    val reply: Boolean,
    val forward: Boolean,
    val flag: Boolean,
    val deleted: Boolean,
    val attachment: Boolean,
    val from: EmailAddress,
    val subject: String?,
    val date: DateTime,
    val previewBody: String?,
    var htmlBody: String?,
    val mimeType: String?,
    val to: List<EmailAddress>,
    val cc: List<EmailAddress>?,
    val bcc: List<EmailAddress>?,
    val attachments: List<EmailAttachment>,
    val portalResponseType: PortalResponseType?
) {
    val key: String
        get() = "$account/$folder/$id"
}
