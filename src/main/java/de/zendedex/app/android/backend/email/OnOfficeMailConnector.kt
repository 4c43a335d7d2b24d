/*
 * Serves IMAPConnector for accounts the backend reaches. It sends the rest requests for the
 * account's identity and turns the EmailMessage and MailFolder records into stored Email and
 * EmailFolder models. Single reads call execute directly. Reads and marks of many ids go out as
 * one batch through executeAll, while moves and deletes run one after another through
 * executeSequentially. Listing a folder is a chain of pages: fetchMails starts FetchMailInvoker,
 * each fetchMail page hands its batch to onPage and may start the next, and onPage merges the
 * pages until a complete one arrives. Every successful folder list refills trashFolders, which
 * deleteMails and fetchMails read.
 */
package de.zendedex.app.android.backend.email

import android.content.Context
import android.net.Uri
import de.zendedex.app.android.backend.email.rest.DeleteEmailMessage
import de.zendedex.app.android.backend.email.rest.GetEmailAttachments
import de.zendedex.app.android.backend.email.rest.GetEmailFolders
import de.zendedex.app.android.backend.email.rest.GetEmailMessage
import de.zendedex.app.android.backend.email.rest.GetEmailMessages
import de.zendedex.app.android.backend.email.rest.GetInvalidEmailIds
import de.zendedex.app.android.backend.email.rest.MarkEmailMessage
import de.zendedex.app.android.backend.email.rest.MoveEmailMessage
import de.zendedex.app.android.backend.email.rest.SearchEmailMessages
import de.zendedex.app.android.backend.email.rest.models.EmailAttachment
import de.zendedex.app.android.backend.email.rest.models.EmailMessage
import de.zendedex.app.android.backend.email.rest.models.GetInvalidEmailsResponse
import de.zendedex.app.android.backend.email.rest.models.MailFolder
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.MultiActionBackendRequest
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailAddress
import de.zendedex.app.base.database.model.email.EmailFolder
import de.zendedex.app.base.database.model.email.EmailMessageCount
import de.zendedex.app.base.database.model.email.PortalResponseType
import de.zendedex.app.base.tools.Logger
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import de.zendedex.app.base.database.model.email.EmailAttachment as StoredAttachment

private const val TAG = "OnOfficeMailConnector"

/**
 * Most mails listed in one fetch with full reload, and when listing the new mails of a folder.
 */
private const val MAX_FULL_RELOAD = 500
/**
 * Passed as maxCount when not reloading. It matters only for a new-mail fetch: a first-page fetch
 * without known ids, or any fetch from a later index, lists a single page.
 */
private const val MAX_NEW_MAILS = 200

/**
 * Records asked for per searched column; with three distinct columns, up to 150 come back before
 * duplicates are dropped.
 */
private const val SEARCH_LIMIT = 50

/**
 * Longest chain of parent folders followed when building a folder's path.
 */
private const val MAX_FOLDER_DEPTH = 32

/**
 * A "<" followed by a letter, "!" or "/": a body starting "<p>Hi" or "<!DOCTYPE" counts as html,
 * while "a < b" does not, since a space follows the bracket.
 */
private val HTML_TAG = Regex("<[a-zA-Z!/]")

/**
 * Connector for a mail account the backend reaches (API mode): every operation is a request on
 * the backend's mail resources, for the account's email identity.
 */
class OnOfficeMailConnector(context: Context, override val account: EmailAccount) : IMAPConnector {
    val applicationContext: Context = context.applicationContext

    override val src: String = IMAPConnector.SRC_API

    // The identity requests are sent for: the account's identity when set, else its address.
    private val identity: String
        get() = account.identity ?: account.email

    /**
     * Ids of the trash folders, known once the folders were fetched.
     */
    private val trashFolders = mutableSetOf<String>()

    // Maps every folder with an id to an EmailFolder; through FolderCallback, the same answer
    // refreshes trashFolders.
    override fun fetchFolders(callback: IMAPCallback<List<EmailFolder>>) {
        GetEmailFolders(applicationContext, identity).execute(FolderCallback(callback) { folders ->
            toEmailFolders(folders)
        })
    }

    // Counts come with the folder list, so one request serves all folders, and missing counts read
    // 0. The !! holds because FolderCallback drops folders without an id.
    override fun fetchMessageCounts(callback: IMAPCallback<List<EmailMessageCount>>) {
        GetEmailFolders(applicationContext, identity).execute(FolderCallback(callback) { folders ->
            folders.map {
                EmailMessageCount(
                    account.email,
                    it.id!!,
                    isSpecial(it, "inbox"),
                    it.messageCount ?: 0,
                    it.unreadMessageCount ?: 0
                )
            }
        })
    }

    override fun fetchMails(
        folder: FolderId,
        from: Int,
        to: Int,
        fullReload: Boolean,
        knownIds: List<String>,
        callback: IMAPCallback<FetchResultBatch>
    ) {
        // Pages merged so far. plus keeps a mail listed twice only once, in its later state, and
        // takes the smallest offset as from.
        var result: FetchResultBatch? = null
        // An error is passed on at once, and the pages merged before it are dropped. Pages before
        // the complete one are only kept, so a successful fetch answers once, with every page
        // merged.
        val onPage = { page: FetchResultBatch?, error: IMAPConnectorError? ->
            if (error != null) {
                callback.onError(error)
            } else if (page != null) {
                val merged = result?.plus(page) ?: page
                result = merged
                if (page.complete) {
                    callback.onSuccess(merged)
                }
            }
        }
        // Only a fetch from index 0 that already knows some ids looks for new mails. With knownIds
        // empty there is no mail to stop at, so such a fetch lists a single page.
        val newMails = from == 0 && !fullReload && knownIds.isNotEmpty()

        // fetchAll is on for reloads and new-mail fetches. The page size is to - from, but at
        // least 1, so 20 to 20 asks for one mail. The cap is 500 on reload and 200 otherwise.
        // Mails marked deleted are kept while listing a trash folder. No ids are delivered yet.
        FetchMailInvoker(
            this,
            folder,
            fullReload || newMails,
            onPage,
            from,
            (to - from).coerceAtLeast(1),
            EmailMessage.LIST_FIELDS,
            knownIds,
            newMails,
            if (fullReload) MAX_FULL_RELOAD else MAX_NEW_MAILS,
            folder.id in trashFolders
        ).invoke(emptySet<String>())
    }

    /**
     * Lists one page of limit mails from offset and hands it to onPage. With fetchAll the next page
     * follows while pages come back full, fewer than maxCount mails were listed and, with
     * newMailsOnly, no mail of knownIds was met. delivered holds the ids of the earlier pages; they
     * are left out, since new mails shift the offsets between pages. Mails the server marks as
     * deleted are reported as removed unless includeDeleted.
     */
    fun fetchMail(
        folder: FolderId,
        fetchAll: Boolean,
        onPage: (FetchResultBatch?, IMAPConnectorError?) -> Unit,
        offset: Int?,
        limit: Int?,
        data: List<String>?,
        knownIds: List<String>,
        newMailsOnly: Boolean,
        maxCount: Int,
        includeDeleted: Boolean,
        delivered: Set<String>
    ) {
        GetEmailMessages(applicationContext, identity, folder.id, data, offset, limit).execute(object : BackendCallback<Int, EmailMessage> {
            override fun onFailure(error: OnOfficeError) {
                Logger.e(TAG, error.message)
                onPage(null, mailError(error, OnOfficeMailError.CODE_FETCH))
            }

            override fun onResponse(records: List<Record<Int, EmailMessage>>?) {
                val listed = records.orEmpty().mapNotNull { record -> record.elements.id?.let { it to record.elements } }
                val fresh = listed.filterNot { it.first in delivered }
                // Unless includeDeleted is set, new mails marked deleted go to removedIds rather
                // than to messages.
                val (deleted, kept) = fresh.partition { it.second.isDeleted == true && !includeDeleted }
                val seen = delivered + fresh.map { it.first }
                // Worked case: limit 50, 50 records listed, 48 of them not yet delivered, 98 seen
                // against a 200 cap, and no known id among the new ones, so another page follows.
                // A page with nothing new, a short page, a reached cap or a null limit ends the
                // chain.
                val more = fetchAll && fresh.isNotEmpty() && limit != null && listed.size >= limit &&
                    seen.size < maxCount && !(newMailsOnly && fresh.any { it.first in knownIds })

                // Every page is reported, but complete is set only on the last one, which is the
                // page fetchMails answers on. The counts stay null because this list brings none.
                onPage(
                    FetchResultBatch(
                        folder,
                        offset ?: 0,
                        kept.map { toEmail(folder.id, it.second, it.first) },
                        deleted.map { it.first },
                        null,
                        null,
                        !more
                    ),
                    null
                )

                // The offset moves by all records listed, delivered ones included: 0, then 50,
                // then 100 with pages of 50. seen carries every id so far.
                if (more) {
                    FetchMailInvoker(
                        this@OnOfficeMailConnector,
                        folder,
                        fetchAll,
                        onPage,
                        (offset ?: 0) + listed.size,
                        limit,
                        data,
                        knownIds,
                        newMailsOnly,
                        maxCount,
                        includeDeleted
                    ).invoke(seen)
                }
            }
        })
    }

    override fun fetchMail(folder: FolderId, id: MessageId, callback: IMAPCallback<FetchDetailResult>) {
        // Counts the two requests down; onFinish runs after each answer but acts only at 0, when
        // both have answered.
        val count = Ref.IntRef().apply { element = 2 }
        val errors = mutableListOf<OnOfficeError>()
        val messages = mutableListOf<List<Record<String, EmailMessage>>?>()
        val folders = mutableListOf<List<Record<String, MailFolder>>?>()
        val onFinish = {
            if (count.element == 0) {
                // The first record of the message answer. Its counts come from the listed folder
                // with the requested id, and each reads 0 when that folder is missing, so a failed
                // folder read alone still gives success.
                val message = messages.firstOrNull()?.firstOrNull()?.elements
                val counts = folders.firstOrNull()?.firstOrNull { it.elements.id == folder.id }?.elements
                // In order: a found mail gives success; an answered message request without a mail
                // gives not found; otherwise the first recorded error is passed on.
                when {
                    // The record's own id wins over the requested one.
                    message != null -> callback.onSuccess(
                        FetchDetailResult(
                            counts?.messageCount ?: 0,
                            counts?.unreadMessageCount ?: 0,
                            toEmail(folder.id, message, message.id ?: id.id),
                            null
                        )
                    )
                    messages.isNotEmpty() -> callback.onError(
                        OnOfficeMailError("mail not found", OnOfficeMailError.CODE_NOT_FOUND)
                    )
                    else -> callback.onError(mailError(errors.first(), OnOfficeMailError.CODE_FETCH))
                }
            }
        }

        MultiActionBackendRequest(
            listOf(
                GetEmailMessage(applicationContext, id.id, identity, EmailMessage.DETAIL_FIELDS, false)
                    .getMultiBackendCall(ExecuteRequestsCallback(count, messages, onFinish, errors)),
                GetEmailFolders(applicationContext, identity)
                    .getMultiBackendCall(ExecuteRequestsCallback(count, folders, onFinish, errors))
            ),
            applicationContext
        ).execute()
    }

    /**
     * An id counts as removed only when every read was answered and none brought it back, so a
     * failed read never removes a mail.
     */
    override fun fetchMessageContents(folder: FolderId, ids: List<MessageId>, callback: IMAPCallback<FetchResult>) {
        // One detail read per id, sent in one batch; with no ids, executeAll answers at once,
        // which gives an empty success.
        executeAll(ids.map {
            GetEmailMessage(applicationContext, it.id, identity, EmailMessage.DETAIL_FIELDS, false)
        }) { responses, errors ->
            if (ids.isNotEmpty() && errors.size == ids.size) {
                // This is an error only when every read failed. With 3 ids and 1 failed read, the
                // 2 mails found come back and none counts as removed.
                callback.onError(mailError(errors.first(), OnOfficeMailError.CODE_FETCH))
            } else {
                val messages = responses.flatMap { it.orEmpty() }
                    .mapNotNull { record -> record.elements.id?.let { toEmail(folder.id, record.elements, it) } }
                val removed = if (errors.isEmpty()) {
                    ids.map { it.id }.filterNot { id -> messages.any { it.id == id } }
                } else {
                    emptyList()
                }
                callback.onSuccess(FetchResult(messages, removed))
            }
        }
    }

    override fun fetchRemovedIds(
        folder: FolderId,
        ids: List<String>,
        startDate: DateTime?,
        endDate: DateTime?,
        callback: IMAPCallback<List<String>>
    ) {
        // With no ids, the call is answered at once and no request is sent.
        if (ids.isEmpty()) {
            callback.onSuccess(emptyList())
            return
        }

        GetInvalidEmailIds(applicationContext, identity, folder.id, ids, startDate, endDate)
            .execute(object : BackendCallback<String, GetInvalidEmailsResponse> {
                override fun onFailure(error: OnOfficeError) {
                    Logger.e(TAG, error.message)
                    callback.onError(mailError(error, OnOfficeMailError.CODE_FETCH))
                }

                override fun onResponse(records: List<Record<String, GetInvalidEmailsResponse>>?) {
                    // Each record holds a list of invalid ids; these are flattened into one list,
                    // with each id kept once.
                    callback.onSuccess(records.orEmpty().flatMap { it.elements }.distinct())
                }
            })
    }

    override fun markSeen(folder: FolderId, ids: List<MessageId>, seen: Boolean, callback: IMAPCallback<Boolean>) =
        mark(ids, callback) { MarkEmailMessage(applicationContext, it.id, identity, read = seen) }

    override fun markFlagged(folder: FolderId, ids: List<MessageId>, flagged: Boolean, callback: IMAPCallback<Boolean>) =
        mark(ids, callback) { MarkEmailMessage(applicationContext, it.id, identity, flagged = flagged) }

    // One mark request per mail, all in one batch. Any failure answers with the first error, and
    // an empty id list succeeds at once.
    private fun mark(ids: List<MessageId>, callback: IMAPCallback<Boolean>, request: (MessageId) -> MarkEmailMessage) {
        executeAll(ids.map(request)) { _, errors ->
            if (errors.isEmpty()) {
                callback.onSuccess(true)
            } else {
                callback.onError(OnOfficeMailMarkMailError(errors.first()))
            }
        }
    }

    override fun moveMails(folder: FolderId, ids: List<MessageId>, destination: FolderId, callback: IMAPCallback<Boolean>) {
        // Moves one mail at a time; any failure answers with the first error.
        executeSequentially(ids.map { MoveEmailMessage(applicationContext, it.id, identity, destination.id) }) { errors ->
            if (errors.isEmpty()) {
                callback.onSuccess(true)
            } else {
                callback.onError(OnOfficeMailMoveMailError(errors.first()))
            }
        }
    }

    override fun deleteMails(folder: FolderId, ids: List<MessageId>, callback: IMAPCallback<Boolean>) {
        // The first known trash folder is the target. trashFolders is filled only by
        // FolderCallback, so before any folder list, and for mails already in a trash folder, the
        // mails are deleted instead of moved.
        val trash = trashFolders.firstOrNull()
        if (trash != null && folder.id !in trashFolders) {
            executeSequentially(ids.map { MoveEmailMessage(applicationContext, it.id, identity, trash) }) { errors ->
                if (errors.isEmpty()) {
                    callback.onSuccess(true)
                } else {
                    callback.onError(OnOfficeMailDeleteMailError(errors.first()))
                }
            }
            return
        }

        executeSequentially(ids.map { DeleteEmailMessage(applicationContext, it.id, identity) }) { errors ->
            if (errors.isEmpty()) {
                callback.onSuccess(true)
            } else {
                callback.onError(OnOfficeMailDeleteMailError(errors.first()))
            }
        }
    }

    override fun downloadAttachment(
        folder: FolderId,
        message: MessageId,
        attachment: AttachmentId,
        callback: IMAPCallback<Pair<IMAPAttachment, Uri>>
    ) {
        // DownloadAttachmentCallback gets this connector and all three ids, and answers the
        // caller.
        GetEmailAttachments(applicationContext, message.id, identity, attachment.id)
            .execute(DownloadAttachmentCallback(callback, this, folder, message, attachment))
    }

    override fun search(
        folder: FolderId?,
        query: String,
        columns: Collection<SearchEmailMessages.QueryColumn>,
        callback: IMAPCallback<FetchResult>
    ) {
        // One search per distinct column, each from offset 0 with at most SEARCH_LIMIT records.
        // With folder null, the last argument is true, which is the all-folders case.
        executeAll(columns.distinct().map {
            SearchEmailMessages(
                applicationContext,
                identity,
                folder?.id,
                EmailMessage.LIST_FIELDS,
                SearchEmailMessages.Search(it, query),
                0,
                SEARCH_LIMIT,
                folder == null
            )
        }) { responses, errors ->
            if (columns.isNotEmpty() && errors.size == columns.distinct().size) {
                // Fails only when every column's search failed; no columns at all give an empty
                // success.
                callback.onError(mailError(errors.first(), OnOfficeMailError.CODE_FETCH))
            } else {
                // A mail found through several columns is kept once, by key, and the list is
                // sorted newest first.
                val messages = responses.flatMap { it.orEmpty() }
                    .mapNotNull { record ->
                        record.elements.id?.let {
                            /**
                             * Without a folder, each mail takes its record's folderId, or an empty
                             * id when that is missing.
                             */
                            toEmail(folder?.id ?: record.elements.folderId.orEmpty(), record.elements, it)
                        }
                    }
                    .distinctBy { it.key }
                    .sortedByDescending { it.date }
                callback.onSuccess(FetchResult(messages, emptyList()))
            }
        }
    }

    override fun testConnection(callback: IMAPCallback<Boolean>) {
        GetEmailFolders(applicationContext, identity).execute(FolderCallback(callback) { true })
    }

    override fun close() = Unit

    // Maps an attachment record; a missing id becomes an empty uuid.
    fun toAttachment(attachment: EmailAttachment): IMAPAttachment = IMAPAttachment(
        attachment.id.orEmpty(),
        attachment.name,
        attachment.contentType,
        attachment.size
    )

    // The record's folderId, when present, fills the first folder field, while the second always
    // keeps the folder asked for. Missing flags read false, and a missing date reads now. The body
    // type is bodyType, or else html or text by HTML_TAG on the body, and null when there is
    // neither. A sender without a usable address becomes an empty EmailAddress. Inline attachments
    // and those without an id are not stored. A portal response type that matches no
    // PortalResponseType name, ignoring case, reads null.
    private fun toEmail(folder: String, message: EmailMessage, id: String): Email = Email(
        src,
        account.email,
        message.folderId ?: folder,
        folder,
        id,
        message.messageId.orEmpty(),
        message.isRead == true,
        message.isAnswered == true,
        message.isForwarded == true,
        message.isFlagged == true,
        message.isDeleted == true,
        message.hasAttachments == true || !message.attachments.isNullOrEmpty(),
        message.from.toEmailAddress() ?: EmailAddress(null, null),
        message.subject,
        message.date ?: DateTime.now(),
        message.bodyPreview,
        message.body,
        EmailMimeType.fromType(
            message.bodyType ?: message.body?.let { if (HTML_TAG.containsMatchIn(it)) "html" else "text" }
        )?.value,
        message.to.orEmpty().mapNotNull { it.toEmailAddress() },
        message.cc?.mapNotNull { it.toEmailAddress() },
        message.bcc?.mapNotNull { it.toEmailAddress() },
        message.attachments.orEmpty()
            .filter { it.isInline != true && it.id != null }
            .map { StoredAttachment(it.name, it.id!!, it.contentType) },
        message.portalResponseType?.let { type ->
            PortalResponseType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }
        }
    )

    // Null when there is no address or it is blank, so such recipients are dropped from to, cc and
    // bcc.
    private fun EmailMessage.Address?.toEmailAddress(): EmailAddress? =
        this?.takeIf { !it.address.isNullOrBlank() }?.let { EmailAddress(it.name, it.address) }

    /**
     * Folder path and full name come from the chain of parents; a parent id that names no listed
     * folder makes the folder a top folder.
     */
    private fun toEmailFolders(folders: List<MailFolder>): List<EmailFolder> {
        // The !! holds because FolderCallback passes only folders with an id.
        val byId = folders.associateBy { it.id!! }
        return folders.map { folder ->
            val parent = folder.parentId?.let { byId[it] }
            // Walks from the folder up through its parents, at most MAX_FOLDER_DEPTH folders, so a
            // loop of parent ids cannot run on; reversed, the top folder comes first. Folders
            // Inbox, Projects and A give "Inbox/Projects/A" and the same names joined by tabs.
            val path = generateSequence(folder) { f -> f.parentId?.let { byId[it] } }
                .take(MAX_FOLDER_DEPTH)
                .map { it.name ?: it.id!! }
                .toList()
                .reversed()
            val archive = isSpecial(folder, "archive")
            // The last flag marks an archive folder whose parent is the inbox; the child flag
            // stays null when the child count is missing.
            EmailFolder(
                src,
                account.email,
                folder.id!!,
                folder.name ?: folder.id,
                path.joinToString("\t"),
                path.joinToString("/"),
                null,
                folder.childFolderCount?.let { it > 0 },
                isSpecial(folder, "all"),
                archive,
                isSpecial(folder, "drafts"),
                isSpecial(folder, "flagged"),
                isSpecial(folder, "junk"),
                isSpecial(folder, "sent"),
                isSpecial(folder, "trash"),
                folder.noselect == true,
                folder.hidden,
                parent?.id,
                isSpecial(folder, "inbox"),
                archive && parent != null && isSpecial(parent, "inbox")
            )
        }
    }

    // A case-insensitive match on specialUse; a folder without specialUse matches none.
    private fun isSpecial(folder: MailFolder, use: String) = folder.specialUse.equals(use, ignoreCase = true)

    private fun mailError(error: OnOfficeError, code: Int) =
        OnOfficeMailError(error.message ?: "no message", code, error)

    /**
     * Sends all requests in one batch; onDone runs once, after the last answer or failure.
     */
    private fun <V : Any, R : Any> executeAll(
        requests: List<GenericBackendRequest<V, R>>,
        onDone: (List<List<Record<V, R>>?>, List<OnOfficeError>) -> Unit
    ) {
        // With nothing to send, onDone runs at once with empty lists, which callers read as
        // success.
        if (requests.isEmpty()) {
            onDone(emptyList(), emptyList())
            return
        }

        // Counts down once per answer or failure; onFinish runs after each one and calls onDone
        // only at 0.
        val count = Ref.IntRef().apply { element = requests.size }
        val responses = mutableListOf<List<Record<V, R>>?>()
        val errors = mutableListOf<OnOfficeError>()
        val onFinish = {
            if (count.element == 0) {
                onDone(responses, errors)
            }
        }

        MultiActionBackendRequest(
            requests.map { it.getMultiBackendCall(ExecuteRequestsCallback(count, responses, onFinish, errors)) },
            applicationContext
        ).execute()
    }

    /**
     * Sends the requests one after the other, each once the one before was answered, so the
     * backend works on one mail at a time; onDone gets the failures of all of them.
     */
    private fun <R : Any> executeSequentially(
        requests: List<GenericBackendRequest<String, R>>,
        onDone: (List<OnOfficeError>) -> Unit
    ) {
        val count = Ref.IntRef().apply { element = requests.size }
        val responses = mutableListOf<List<Record<String, R>>?>()
        val errors = mutableListOf<OnOfficeError>()

        fun next() {
            if (count.element == 0) {
                onDone(errors)
            } else {
                // The position comes from count: with three requests, count 3 sends index 0 and
                // count 1 sends index 2; at count 0, onDone runs instead.
                requests[requests.size - count.element]
                    .execute(ExecuteRequestsSequentiallyCallback(count, responses, ::next, errors))
            }
        }

        next()
    }

    /**
     * Answers the folder list through map; folders without id are left out, and the trash folders
     * are remembered for deleting.
     */
    private inner class FolderCallback<T>(
        private val callback: IMAPCallback<T>,
        private val map: (List<MailFolder>) -> T
    ) : BackendCallback<String, MailFolder> {
        override fun onFailure(error: OnOfficeError) {
            Logger.e(TAG, error.message)
            callback.onError(mailError(error, OnOfficeMailError.CODE_FETCH))
        }

        override fun onResponse(records: List<Record<String, MailFolder>>?) {
            // Records without an id are dropped, so map can rely on every id.
            val folders = records.orEmpty().map { it.elements }.filter { it.id != null }
            // Cleared and refilled on every successful folder list, so a trash folder that is no
            // longer listed is forgotten; a failure leaves the set as it was.
            trashFolders.clear()
            trashFolders += folders.filter { isSpecial(it, "trash") }.map { it.id!! }
            callback.onSuccess(map(folders))
        }
    }
}
