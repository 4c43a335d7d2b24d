/*
 * Builds the send request for a composed email from its identity, receivers, body, attachments and
 * ids. It adds further keys taken from the optional reply or forward data.
 */
package de.zendedex.app.base.backend.models.parameters

import de.zendedex.app.base.backend.GetEmailLinksKt.formatMailMessageId
import de.zendedex.app.base.database.model.email.EmailMessageCompose

class SendEmailParameter(val email: EmailMessageCompose, isApi: Boolean) : Parameter() {
    init {
        addNonNull("emailidentity", email.emailIdentity)
        addNonNull("subject", email.subject)
        addNonNull("body", email.body)
        addNonNull("receiver", email.toReceiver)
        addNonNull("cc", email.copyReceiver)
        addNonNull("bcc", email.blindCopyReceiver)
        addNonNull("useHtml", true)
        addNonNull("pdfexposeidentifiers", email.pdfExposeIdentifiers)
        addNonNull("pdfletterids", email.pdfLetterIds)
        addNonNull("pdfformids", email.pdfFormIds)
        addNonNull("webexposeids", email.webExposeIds)
        addNonNull("tmpFileUploadUids", email.tmpUploadIds)
        addNonNull("onlineattachmentids", email.onlineAttachmentIds)
        addNonNull("estateids", email.estateIds)

        val emailReply = email.emailReply

        // When there is no emailReply, the safe calls pass null here and in the reply keys below.
        addNonNull("forwarded", emailReply?.isForward)
        // A non-API send identifies the original mail by uid and folder. An API send passes the
        // uid as apiMailMessageId instead.
        if (!isApi) {
            addNonNull("uid", emailReply?.uid)
            addNonNull("folder", emailReply?.folder)
        } else {
            addNonNull("apiMailMessageId", emailReply?.uid)
        }
        addNonNull("messageid", formatMailMessageId(emailReply?.messageId))
        // This value is always a Boolean. It is false when emailReply is null, because a null
        // replyString counts as empty.
        addNonNull(
            "attachLinkedMailToHtmlMessage",
            !emailReply?.replyString.isNullOrEmpty()
        )
        // This is true only when the reply has at least one attachment title, and it is false
        // without a reply.
        addNonNull(
            "addoriginalmailattachments",
            !emailReply?.attachmentTitles.isNullOrEmpty()
        )
        addNonNull("replied", emailReply?.isReply)
        addNonNull("signatureid", email.signatureId)
        addNonNull("templateid", email.templateId)
        addNonNull("originalEmailIdentity", email.originalEmailIdentity)
    }
}
