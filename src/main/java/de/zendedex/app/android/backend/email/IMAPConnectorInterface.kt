/*
 * Declares the operations the mail code runs on one account, addressing folders, mails and
 * attachments by the wrapper ids FolderId, MessageId and AttachmentId. Callers get an instance
 * from create, which picks OnOfficeMailConnector or IMAPConnectorJavaMail by the account's mode
 * and Constants.USE_JAVA_MAIL. Each operation answers through an IMAPCallback. The constants name
 * the account modes, the src values stored with mails and folders, and shared error codes.
 */
package de.zendedex.app.android.backend.email

import android.content.Context
import android.net.Uri
import de.zendedex.app.android.backend.email.rest.SearchEmailMessages
import de.zendedex.app.base.Constants
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailFolder
import de.zendedex.app.base.database.model.email.EmailMessageCount
import org.joda.time.DateTime

/**
 * Access to one mail account, either straight over IMAP or through the backend. Every call
 * answers once on the main thread, through its callback.
 */
interface IMAPConnector {
    /**
     * Source name stored with the folders and mails of this connector (Email.src, EmailFolder.src).
     */
    val src: String

    /**
     * The account this connector serves; its mode chose the implementation in create.
     */
    val account: EmailAccount

    fun fetchFolders(callback: IMAPCallback<List<EmailFolder>>)

    /**
     * Message and unread counts per folder; EmailMessageCount.path holds the folder id.
     */
    fun fetchMessageCounts(callback: IMAPCallback<List<EmailMessageCount>>)

    /**
     * Lists the mails of a folder from index from up to (not including) to, newest first, without
     * contents (contents may come along where the source lists them cheaply). With fullReload the
     * following pages are listed too, up to a limit; from 0 without fullReload lists further pages
     * until one holds a mail of knownIds (none when knownIds is empty), so new mails are all
     * fetched.
     */
    fun fetchMails(
        folder: FolderId,
        from: Int,
        to: Int,
        fullReload: Boolean,
        knownIds: List<String>,
        callback: IMAPCallback<FetchResultBatch>
    )

    /**
     * One mail with its contents and the counts of its folder.
     */
    fun fetchMail(folder: FolderId, id: MessageId, callback: IMAPCallback<FetchDetailResult>)

    /**
     * The given mails with their contents; ids the server no longer has come back as removed.
     */
    fun fetchMessageContents(folder: FolderId, ids: List<MessageId>, callback: IMAPCallback<FetchResult>)

    /**
     * Which of the given ids of the folder no longer exist on the server. The dates bound the
     * mails the ids belong to (earliest and latest stored date) where the source can use them.
     */
    fun fetchRemovedIds(
        folder: FolderId,
        ids: List<String>,
        startDate: DateTime?,
        endDate: DateTime?,
        callback: IMAPCallback<List<String>>
    )

    /**
     * Sets or clears the seen flag of the given mails of folder.
     */
    fun markSeen(folder: FolderId, ids: List<MessageId>, seen: Boolean, callback: IMAPCallback<Boolean>)

    fun markFlagged(folder: FolderId, ids: List<MessageId>, flagged: Boolean, callback: IMAPCallback<Boolean>)

    /**
     * Moves the given mails from folder to destination.
     */
    fun moveMails(folder: FolderId, ids: List<MessageId>, destination: FolderId, callback: IMAPCallback<Boolean>)

    /**
     * Moves the mails to the trash, or removes them for good when they are in the trash already
     * (or there is none).
     */
    fun deleteMails(folder: FolderId, ids: List<MessageId>, callback: IMAPCallback<Boolean>)

    /**
     * Loads an attachment into the attachment cache and answers it with a content uri for it.
     */
    fun downloadAttachment(
        folder: FolderId,
        message: MessageId,
        attachment: AttachmentId,
        callback: IMAPCallback<Pair<IMAPAttachment, Uri>>
    )

    /**
     * Mails whose given columns contain query, in one folder or, with folder null, in all
     * folders; without contents.
     */
    fun search(
        folder: FolderId?,
        query: String,
        columns: Collection<SearchEmailMessages.QueryColumn>,
        callback: IMAPCallback<FetchResult>
    )

    /**
     * Logs in and lists the folders once; answers true when that worked.
     */
    fun testConnection(callback: IMAPCallback<Boolean>)

    /**
     * Ends use of the connector; the backend connector has nothing to release here.
     */
    fun close()

    companion object {
        /**
         * EmailAccount.mode of an account reached through the backend.
         */
        const val MODE_API = "api"

        /**
         * EmailAccount.mode of an account reached over IMAP.
         */
        const val MODE_IMAP = "imap"

        // Values of src; the backend connector uses SRC_API.
        const val SRC_API = "api"
        const val SRC_IMAP = "imap"

        // Error codes numbered from 1000, one for each kind of failure named.
        const val ERROR_CONNECTION = 1000
        const val ERROR_AUTHENTICATION = 1001
        const val ERROR_FOLDER_NOT_FOUND = 1002
        const val ERROR_MESSAGE_NOT_FOUND = 1003
        const val ERROR_OPERATION = 1004

        /**
         * The connector for the account's mode: the backend for MODE_API, IMAP otherwise.
         */
        fun create(context: Context, account: EmailAccount): IMAPConnector =
            if (account.mode == MODE_API || !Constants.USE_JAVA_MAIL) {
                // Chosen for MODE_API and, while Constants.USE_JAVA_MAIL is false, for every other
                // mode too. An account gets IMAPConnectorJavaMail only when it is not in MODE_API
                // and that flag is on.
                OnOfficeMailConnector(context, account)
            } else {
                IMAPConnectorJavaMail(context, account)
            }
    }
}
