package de.zendedex.app.base.database.model.email

/**
 * What a draft answers or forwards: the original mail's uid and folder, its message id, the quoted
 * text and the titles of its attachments to send along.
 */
data class EmailReply(
    val isReply: Boolean?,
    val isForward: Boolean?,
    val messageId: String?,
    val uid: String?,
    val folder: String?,
    val replyString: String?,
    val attachmentTitles: List<String>?
)
