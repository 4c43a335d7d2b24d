/*
 * Turns the backend reply to an attachment download into a local file. The first record's base64
 * content is decoded, written under a folder/message/attachment path, and passed on together with
 * its Uri. Every path through onResponse or onFailure calls the IMAP callback exactly once.
 */
package de.zendedex.app.android.backend.email

import android.net.Uri
import de.zendedex.app.android.backend.email.rest.models.EmailAttachment
import de.zendedex.app.android.provider.FileType
import de.zendedex.app.android.provider.writeToLocalAndProvide
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.Logger
import javax.mail.internet.MimeUtility
import okio.ByteString.Companion.decodeBase64

internal class DownloadAttachmentCallback(
    private val callback: IMAPCallback<Pair<IMAPAttachment, Uri>>,
    private val connector: OnOfficeMailConnector,
    private val folderId: FolderId,
    private val messageId: MessageId,
    private val attachmentId: AttachmentId
): BackendCallback<String, EmailAttachment> {
    override fun onFailure(error: OnOfficeError) {
        Logger.e("OnOfficeMailConnector", error.message)
        error.printStackTrace()
        callback.onError(OnOfficeLoadAttachmentError(error.message))
    }

    override fun onResponse(records: List<Record<String, EmailAttachment>>?) {
        // Only the first record is used, and a null list and an empty list both end as "attachment
        // not found".
        val attachmentRecord = records?.firstOrNull()

        if (attachmentRecord == null) {
            callback.onError(OnOfficeLoadAttachmentError("attachment not found"))

            return
        }

        val attachment = connector.toAttachment(attachmentRecord.elements)

        // Encoded MIME names are decoded first. For example, the name "docs/a.pdf" in folder 3,
        // message 7 and attachment 2 gives "3/7/2/a.pdf".
        val filename = "${folderId.id}/${messageId.id}/${attachmentId.id}/${attachment.filename?.let { lastPathSegment(MimeUtility.decodeText(it)) }}"
        // decodeBase64 returns null for invalid base64, so bad content ends in the "no data"
        // branch, just like missing content.
        val bytes = attachmentRecord.elements.contentBytes?.decodeBase64()?.toByteArray()

        if (bytes == null) {
            callback.onError(OnOfficeLoadAttachmentError("no data"))

            return
        }

        val uri = connector.applicationContext.writeToLocalAndProvide(
            type = FileType.ATTACHMENT,
            fileName = filename,
            bytes = bytes
        ) ?: return run {
            callback.onError(OnOfficeLoadAttachmentError("unable to write to file"))
        }

        callback.onSuccess(attachment to uri)
    }

    private fun lastPathSegment(name: String): String {
        // Both kinds of separator are stripped, and "." or ".." become "_" or "__", so the name
        // cannot add or climb directory levels.
        val segment = name.substringAfterLast('/').substringAfterLast('\\')
        return if (segment == "." || segment == "..") segment.replace('.', '_') else segment
    }
}
