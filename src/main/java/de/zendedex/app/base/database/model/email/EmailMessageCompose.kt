/*
 * Room entity for email_message_compose. Many column names are lower-case forms of the property
 * names, so queries must use the column names, such as receiver or templateid. @Embedded flattens
 * the fields of EmailReply into this table's columns.
 */
package de.zendedex.app.base.database.model.email

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import de.zendedex.app.base.model.LocalPhoto

/**
 * A mail being written, stored as draft until it is sent. tmpUploadIds (ids of the uploaded local
 * files) and photos are not stored with it; the photos are kept in local_photo under the draft's
 * id.
 */
@Entity(tableName = "email_message_compose")
data class EmailMessageCompose(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "emailidentity")
    val emailIdentity: String,
    val subject: String?,
    val body: String?,
    @ColumnInfo(name = "templateid")
    val templateId: String?,
    @ColumnInfo(name = "receiver")
    val toReceiver: List<String>?,
    @ColumnInfo(name = "cc")
    val copyReceiver: List<String>?,
    @ColumnInfo(name = "bcc")
    val blindCopyReceiver: List<String>?,
    @ColumnInfo(name = "pdfexposeidentifiers")
    val pdfExposeIdentifiers: List<String>?,
    @ColumnInfo(name = "pdfletterids")
    val pdfLetterIds: List<String>?,
    @ColumnInfo(name = "pdfformids")
    val pdfFormIds: List<String>?,
    @ColumnInfo(name = "webexposeids")
    val webExposeIds: List<String>?,
    @ColumnInfo(name = "estateids")
    val estateIds: List<String>?,
    val timestamp: Long,
    @ColumnInfo(name = "onlineattachmentids")
    val onlineAttachmentIds: List<String>?,
    val signatureId: String?,
    val hasPdfTemplates: Boolean?,
    val originalEmailIdentity: String?,
    @Embedded
    val emailReply: EmailReply?
) {
    /**
     * Kept only in memory: a draft read back from the table has it null again. As a body property
     * it is also left out of equals and copy.
     */
    @Ignore
    var tmpUploadIds: List<String>? = null

    /**
     * Filled by EmailMessageWithPhotos.toMessage from the local_photo rows; otherwise it is null
     * after reading, and copy does not carry it over.
     */
    @Ignore
    var photos: List<LocalPhoto>? = null
}
