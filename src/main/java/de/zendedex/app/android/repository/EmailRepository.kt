/*
 * The central access point for mail. Account logins from the backend are stored in the database,
 * and one IMAPConnector per account address is created lazily and cached. Connector results are
 * written to the database, whose LiveData queries the screens observe. Methods that start remote
 * work return a fresh LiveData of a Repository Result, filled from callbacks. Database writes run
 * on the IO dispatcher through io, whose done variant returns to the main thread. Backend requests
 * cover mail links, templates, attachments, recipients, signatures and sending, and invalidate
 * closes every connector and wipes the stored mail data.
 */
package de.zendedex.app.android.repository

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.gson.annotations.SerializedName
import de.zendedex.app.android.R
import de.zendedex.app.android.backend.email.AttachmentId
import de.zendedex.app.android.backend.email.FetchResult
import de.zendedex.app.android.backend.email.FetchResultBatch
import de.zendedex.app.android.backend.email.FolderId
import de.zendedex.app.android.backend.email.IMAPAttachment
import de.zendedex.app.android.backend.email.IMAPCallback
import de.zendedex.app.android.backend.email.IMAPConnector
import de.zendedex.app.android.backend.email.IMAPConnectorError
import de.zendedex.app.android.backend.email.INBOX_ID
import de.zendedex.app.android.backend.email.MessageId
import de.zendedex.app.android.backend.email.OnOfficeMailError
import de.zendedex.app.android.backend.email.rest.GetImapLogin
import de.zendedex.app.android.backend.email.rest.SearchEmailMessages
import de.zendedex.app.android.backend.email.rest.models.MailAccount
import de.zendedex.app.android.database.EmailDAO
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.android.task.UploadPhotoTask
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.AttachmentFolder
import de.zendedex.app.base.backend.AttachmentFolderResponse
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetAttachments
import de.zendedex.app.base.backend.GetEmailEstateAttachments
import de.zendedex.app.base.backend.GetEmailSignatures
import de.zendedex.app.base.backend.GetEmailTemplates
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_EMAIL_ATTACHMENT_FOLDERS
import de.zendedex.app.base.backend.RESOURCE_TYPE_EMAIL_LINKS
import de.zendedex.app.base.backend.RESOURCE_TYPE_EMAIL_PORTAL_TEMPLATES
import de.zendedex.app.base.backend.RESOURCE_TYPE_EMAIL_RECEIPENT
import de.zendedex.app.base.backend.RESOURCE_TYPE_EMAIL_TEMPLATES_MAIL
import de.zendedex.app.base.backend.SendEmailMessage
import de.zendedex.app.base.backend.SendPortalRequestAutoResponse
import de.zendedex.app.base.backend.models.EmailLinks
import de.zendedex.app.base.backend.models.EmailMessageResponse
import de.zendedex.app.base.backend.models.EmailRecipient
import de.zendedex.app.base.backend.models.EmailSignature
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.CreateEmailLinksParameter
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.backend.models.parameters.GetEmailLinksParameter
import de.zendedex.app.base.backend.models.parameters.SearchEmailReceipentParameter
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailAccountWithUnread
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread
import de.zendedex.app.base.database.model.email.EmailMessageCompose
import de.zendedex.app.base.database.model.email.EmailMessageCount
import de.zendedex.app.base.database.model.email.EmailPortalTemplate
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment
import de.zendedex.app.base.database.model.email.EmailTemplateLastSelected
import de.zendedex.app.base.database.model.email.EmailUpdate
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.email.EmailAction
import de.zendedex.app.base.model.email.EstateAttachment
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

/**
 * Mail accounts, folders and mails (kept in the database and reached through one connector per
 * account), plus the backend side of mails: links, templates, attachments, signatures, sending.
 */
class EmailRepository(context: Context) : OnOfficeRepository() {

    val applicationContext: Context = context.applicationContext
    /**
     * getAccounts and the other plain reads are called synchronously, on whatever thread calls
     * into the repository.
     */
    val database: EmailDAO = OnOfficeDatabase.getInstance(applicationContext).emailDao()

    /**
     * Identifies one mail by account address, folder id and message id; it is the key of
     * assignments.
     */
    data class EmailKey(val account: String, val folder: String, val emailId: String)

    /**
     * Identifies one folder of an account for listing, counting and update times.
     */
    data class EmailFolderKey(val account: String, val folder: String)

    /**
     * The links of a mail; addresses and estates may be null, and actions is never null.
     */
    data class EmailAssignments(
        val addresses: List<Address>?,
        val estates: List<Estate>?,
        val portalRequest: Boolean?,
        val actions: List<EmailAction>
    )

    /**
     * A folder paired with its kind, which carries the folder's order, group, title and icon.
     */
    data class EmailFolderMap(val folder: EmailFolderWithUnread, val type: PredefinedEmailFolder)

    enum class EmailFolderType { SYSTEM, OWN }

    /**
     * order fixes the position of each kind; titleId is null only for OTHER, the one kind in the
     * OWN group.
     */
    enum class PredefinedEmailFolder(val order: Int, val group: EmailFolderType, val titleId: Int?, val icon: Int) {
        INBOX(0, EmailFolderType.SYSTEM, R.string.email_folder_inbox, R.drawable.ic_email),
        DRAFTS(1, EmailFolderType.SYSTEM, R.string.email_folder_drafts, R.drawable.ic_pencil),
        SENT(2, EmailFolderType.SYSTEM, R.string.email_folder_sent, R.drawable.ic_mail),
        FLAGGED(3, EmailFolderType.SYSTEM, R.string.email_folder_flagged, R.drawable.ic_flag_with_fill),
        ARCHIVE(4, EmailFolderType.SYSTEM, R.string.email_folder_archive, R.drawable.ic_email_read),
        ALL(5, EmailFolderType.SYSTEM, R.string.email_folder_all, R.drawable.ic_email_read),
        JUNK(6, EmailFolderType.SYSTEM, R.string.email_folder_junk, R.drawable.ic_ban_solid),
        TRASH(7, EmailFolderType.SYSTEM, R.string.email_folder_trash, R.drawable.ic_trash_can),
        OTHER(8, EmailFolderType.OWN, null, R.drawable.ic_email);

        companion object {
            /**
             * The kind of a folder from its special-use flags; a top folder named INBOX counts as
             * the inbox even without the flag.
             */
            fun findType(folder: EmailFolderWithUnread, name: String?): PredefinedEmailFolder = when {
                // The checks run in this order, so e.g. a folder flagged both drafts and sent
                // counts as DRAFTS, and an inbox flag wins over all others.
                folder.inbox || (folder.parentId.isNullOrEmpty() && name.equals("INBOX", ignoreCase = true)) -> INBOX
                folder.drafts -> DRAFTS
                folder.sent -> SENT
                folder.flagged -> FLAGGED
                folder.archive -> ARCHIVE
                folder.all -> ALL
                folder.junk -> JUNK
                folder.trash -> TRASH
                else -> OTHER
            }
        }
    }

    /**
     * Given by handleMailError when the connector reports a connection error.
     */
    class NoConnectionToMailboxError : Repository.Error {
        override val code: String = "no-connection-to-mailbox"
        override val message: String = "No connection to the mailbox"
    }

    /**
     * Given when no connector can be made because no stored account has the requested address.
     */
    class NoServiceAvailableError : Repository.Error {
        override val code: String = "no-service-available"
        override val message: String = "No mail account available"
    }

    class MailNotFoundError(override val message: String, override val code: String) : Repository.Error

    class MailMethodNotImplementedError(override val message: String) : Repository.Error {
        override val code: String = "not-implemented"
    }

    /**
     * Given when an attachment download succeeds but returns no result.
     */
    class NoDataError : Repository.Error {
        override val code: String = "no-data"
        override val message: String = "No data"
    }

    /**
     * Wraps the merged hits of a server search over all searched connectors.
     */
    class ServerSearchResult(private val emails: List<Email>) {
        fun getEmails(): List<Email> = emails
    }

    class StandardReplyResult(val isSuccess: Boolean, val response: String?)

    /**
     * The Gson shape of one portal template record; missing values get defaults when they are
     * stored.
     */
    private class PortalTemplateResponse(
        @SerializedName("index") val index: Int?,
        @SerializedName("mailId") val mailId: Int?,
        @SerializedName("mailTitle") val mailTitle: String?,
        @SerializedName("mailSubject") val mailSubject: String?,
        @SerializedName("mailFolder") val mailFolder: String?,
        @SerializedName("pdfId") val pdfId: String?,
        @SerializedName("pdfTitle") val pdfTitle: String?
    )

    /**
     * Connectors by account address, created lazily by getConnector; they are closed and dropped
     * when that account's login changes, and all at once in invalidate.
     */
    private val connectors = HashMap<String, IMAPConnector>()

    /**
     * One LiveData per mail, created through putOrCreate and kept until invalidate clears the map.
     */
    val assignments = HashMap<EmailKey, MutableLiveData<EmailAssignments>>()
    /**
     * These are created as MutableLiveData behind a read-only type, and nothing in this class sets
     * them directly.
     */
    val attachmentFolders: LiveData<AttachmentFolderResponse> = MutableLiveData()
    val emailEstateAttachments = MutableLiveData<List<EstateAttachment>>()
    val emailExposeAttachments: LiveData<List<EmailTemplateResponse>> = MutableLiveData()
    val emailWebExposeAttachments: LiveData<List<EmailTemplateResponse>> = MutableLiveData()
    val emailPdfFormAttachments: LiveData<List<EmailTemplateResponse>> = MutableLiveData()
    val emailPdfLetterAttachments: LiveData<List<EmailTemplateResponse>> = MutableLiveData()
    val gatherAddressTemplates: LiveData<List<EmailTemplateResponse>> = MutableLiveData()

    val imapAccounts: LiveData<List<EmailAccountWithUnread>> = database.getAccountsAsyncUnreadCount()
    val allFolders: LiveData<List<EmailFolderWithUnread>> = database.getAllFoldersAllAccountsUnreadCount()
    val draftCount: LiveData<Int> = database.getDraftCount()
    val unreadEmailCount: LiveData<Int> = database.getUnreadEmailCountByCount()
    val portalTemplates: LiveData<List<EmailPortalTemplate>> = database.getPortalTemplates()
    val lastSelectedTemplates: LiveData<List<EmailTemplateLastSelected>> = database.getLastFiveSelectedEmailTemplates()
    val lastSelectedAttachments: LiveData<List<EmailRemoteAttachment>> = database.getLastFiveAttachments()

    override fun invalidate() {
        // The connections are closed before the map is cleared, so none is left open; the database
        // wipe is launched on the IO dispatcher and may finish after this returns.
        connectors.values.forEach { it.close() }
        connectors.clear()
        assignments.clear()
        io { database.deleteAllEmailData() }
    }

    /**
     * Each call makes a new scope on the IO dispatcher that is tied to no lifecycle, and nobody
     * waits for it.
     */
    private fun io(block: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { block() }
    }

    /**
     * done runs on the main thread after block has finished, so it may set LiveData values
     * directly; if block throws, done is not run.
     */
    private fun io(block: () -> Unit, done: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            block()
            withContext(Dispatchers.Main) { done() }
        }
    }

    /**
     * Matches by address only, through a synchronous database read.
     */
    fun getAccount(account: String): EmailAccount? = database.getAccounts().firstOrNull { it.email == account }

    /**
     * Returns the cached connector, or else builds one from the stored account and caches it; the
     * result is null when no account has that address.
     */
    fun getConnector(account: String): IMAPConnector? =
        connectors[account] ?: getAccount(account)?.let { emailAccount ->
            IMAPConnector.create(applicationContext, emailAccount).also { connectors[account] = it }
        }

    /**
     * Looks the account up by address or identity; the result is false when none matches or its
     * mode is not API.
     */
    private fun isApi(identity: String): Boolean =
        database.getAccounts().firstOrNull { it.email == identity || it.identity == identity }?.mode == IMAPConnector.MODE_API

    /**
     * Reads the mail accounts with their login from the backend and stores them; the result holds
     * whether that worked and how many accounts there are.
     */
    fun fetchImapLoginData(manual: Boolean): LiveData<Result<Pair<Boolean, Int>>> {
        val data = MutableLiveData<Result<Pair<Boolean, Int>>>()
        GetImapLogin(applicationContext).execute(object : BackendCallback<String, MailAccount> {
            override fun onFailure(error: OnOfficeError) {
                // On failure the count is that of the accounts already stored.
                data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), Pair(false, database.getAccounts().size)))
            }

            override fun onResponse(records: List<Record<String, MailAccount>>?) {
                // Records that cannot be turned into an account are skipped, and all accounts are
                // created in IMAP mode.
                val accounts = records.orEmpty().mapNotNull { it.elements.toEmailAccount(IMAPConnector.MODE_IMAP) }
                // A changed login needs a new connector; one made from the old login before the
                // new one is stored is dropped as well.
                val changed = database.getAccounts().filter { known ->
                    accounts.none {
                        // A stored account counts as changed if no fetched one has the same
                        // address, mode, server, port, protocol, user name and password; this
                        // includes accounts that are gone.
                        it.email == known.email && it.mode == known.mode && it.server == known.server && it.port == known.port &&
                            it.securityProtocol == known.securityProtocol && it.userName == known.userName && it.password == known.password
                    }
                }
                changed.forEach { connectors.remove(it.email)?.close() }
                // The stored accounts are synchronized on the IO dispatcher, and the result is set
                // on the main thread afterwards.
                io({ database.synchronizeAccounts(accounts) }) {
                    changed.forEach { connectors.remove(it.email)?.close() }
                    data.value = Result(Status.createSuccess(Source.REMOTE), Pair(true, accounts.size))
                }
            }
        })
        return data
    }

    /**
     * Stores whether the account is expanded in the list, on the IO dispatcher.
     */
    fun updateExpandedInList(email: String, expanded: Boolean) = io { database.updateExpandedInList(email, expanded) }

    fun updateUnreadEmailCount() {
        // Refreshes the counts for every stored account; errors are ignored, and only non-null
        // results are stored.
        database.getAccounts().forEach { account ->
            getConnector(account.email)?.fetchMessageCounts(object : IMAPCallback<List<EmailMessageCount>> {
                override fun onError(error: IMAPConnectorError) {}

                override fun onSuccess(response: List<EmailMessageCount>?) {
                    if (response != null) io { database.insertMessageCount(response) }
                }
            })
        }
    }

    fun fetchFolders(account: String, manual: Boolean): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        // Without a matching account the error is set at once, synchronously.
        val connector = getConnector(account) ?: return data.also {
            it.value = Result(Status.createError(NoServiceAvailableError()), false)
        }
        // The folder list and the message counts are requested side by side; only the folder list
        // decides the result.
        connector.fetchFolders(object : IMAPCallback<List<de.zendedex.app.base.database.model.email.EmailFolder>> {
            override fun onError(error: IMAPConnectorError) {
                handleMailError(data, error)
            }

            override fun onSuccess(response: List<de.zendedex.app.base.database.model.email.EmailFolder>?) {
                val folders = response.orEmpty()
                // The fetched list, empty when null, goes to synchronizeFolders before success is
                // set on the main thread.
                io({ database.synchronizeFolders(folders) }) {
                    data.value = Result(Status.createSuccess(Source.REMOTE), true)
                }
            }
        })
        connector.fetchMessageCounts(object : IMAPCallback<List<EmailMessageCount>> {
            // Count failures are ignored, and a null result stores nothing.
            override fun onError(error: IMAPConnectorError) {}

            override fun onSuccess(response: List<EmailMessageCount>?) {
                if (response != null) io { database.insertMessageCount(response) }
            }
        })
        return data
    }

    /**
     * The first segment of the full name, split at a tab or slash, decides whether an unflagged
     * folder is the inbox; e.g. "INBOX/Projects" gives "INBOX", but only a folder without a parent
     * counts.
     */
    fun getFolders(account: String): LiveData<List<EmailFolderMap>?> =
        database.getFoldersWithUnreadAsyncCount(account).map { folders ->
            folders?.map { EmailFolderMap(it, PredefinedEmailFolder.findType(it, it.fullName.split("\t", "/").firstOrNull())) }
        }

    fun getFolder(account: String, id: String): EmailFolderWithUnread? = database.getFolderUnread(account, id)

    @Suppress("UNCHECKED_CAST")
    fun getLastUpdated(key: EmailFolderKey): LiveData<DateTime> =
        database.getLastUpdated(key.account, key.folder) as LiveData<DateTime>

    /**
     * Stored mails of the folder by list position, for paging.
     */
    fun getEmails(key: EmailFolderKey, from: Int, to: Int): LiveData<List<Email>> =
        database.getEmailsByIndex(key.account, key.folder, from, to)

    fun getEmailIds(key: EmailFolderKey): LiveData<List<String>> = database.getEmailIdsInFolder(key.account, key.folder)

    fun getMail(key: EmailKey): LiveData<Email?> = database.getEmail(key.account, key.folder, key.emailId)

    /**
     * Lists the mails of a folder from index from to to into the database; with fullReload the
     * deleted mails are synced as well.
     */
    fun loadMails(key: EmailFolderKey, from: Int, to: Int, fullReload: Boolean, byUser: Boolean): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        val service = getConnector(key.account) ?: return data.also {
            it.value = Result(Status.createError(NoServiceAvailableError()), false)
        }
        // LoadMailsAction runs the fetch for the range and calls back with one batch and an
        // optional error; an IntRef, a mutable Int holder, is passed in for it to update.
        LoadMailsAction(from, fullReload, this, key, service, byUser, Ref.IntRef(), to) { batch, error ->
            if (error != null) {
                handleMailError(data, error)
            } else {
                // The counts are stored only when the batch carries both.
                val count = batch.messageCount
                val unread = batch.unreadMessageCount
                if (count != null && unread != null) onMessageCount(key, count, unread)
                // New mails are written and removed ids deleted first; the update time and success
                // follow only after that write.
                addMailsToDatabase(service, key.account, key.folder, batch.messages, fromMessageId(batch.removedIds)) {
                    io({ database.addLastUpdated(EmailUpdate(key.account, key.folder, DateTime.now())) })
                    data.value = Result(Status.createSuccess(Source.REMOTE), true)
                }
            }
        }.run()
        return data
    }

    fun fetchMail(
        service: IMAPConnector,
        key: EmailFolderKey,
        fullReload: Boolean,
        from: Int,
        to: Int,
        byUser: Boolean,
        callback: (FetchResultBatch, IMAPConnectorError?) -> Unit
    ) {
        // The ids already stored for this connector's source and folder are passed to the
        // connector along with the range.
        val knownIds = database.getEmailIds(service.src, key.account, key.folder)
        service.fetchMails(FolderId(key.folder), from, to, fullReload, knownIds, object : IMAPCallback<FetchResultBatch> {
            override fun onError(error: IMAPConnectorError) {
                // On error the callback still gets an empty batch for the range, so callers can
                // read its fields without null checks.
                callback(FetchResultBatch(FolderId(key.folder), from, emptyList(), emptyList(), null, null), error)
            }

            override fun onSuccess(response: FetchResultBatch?) {
                // A null response is treated as an empty batch without counts.
                callback(response ?: FetchResultBatch(FolderId(key.folder), from, emptyList(), emptyList(), null, null), null)
            }
        })
    }

    /**
     * Removes the stored mails of the folder that the server no longer has.
     */
    fun syncDeletedMails(key: EmailFolderKey, service: IMAPConnector, byUser: Boolean, callback: (Boolean) -> Unit) {
        // With nothing stored there is nothing to check, which counts as success.
        val ids = database.getEmailIds(service.src, key.account, key.folder)
        if (ids.isEmpty()) {
            callback(true)
            return
        }
        // The date range of the stored mails bounds the check on the server.
        val start = database.getEmailIdsDateMin(service.src, key.account, key.folder)
        val end = database.getEmailIdsDateMax(service.src, key.account, key.folder)
        service.fetchRemovedIds(FolderId(key.folder), ids, start, end, object : IMAPCallback<List<String>> {
            override fun onError(error: IMAPConnectorError) {
                callback(false)
            }

            override fun onSuccess(response: List<String>?) {
                val removed = response.orEmpty()
                if (removed.isEmpty()) {
                    callback(true)
                    return
                }
                // The callback runs on the main thread after the delete; a failed check reports
                // false and deletes nothing.
                io({ database.deleteMails(service.src, key.account, key.folder, removed, key.folder) }) { callback(true) }
            }
        })
    }

    /**
     * Wraps raw id strings in MessageId for the connector calls.
     */
    fun fromMessageId(ids: List<String>): List<MessageId> = ids.map { MessageId(it) }

    fun addMailsToDatabase(
        service: IMAPConnector,
        account: String,
        folder: String,
        mails: List<Email>,
        deleteList: List<MessageId>,
        onDone: () -> Unit
    ) {
        // Mails are synchronized and deleted ids removed in one call on the IO dispatcher; onDone
        // then runs on the main thread.
        io({ database.synchronizeMails(service.src, account, folder, mails, deleteList.map { it.id }) }, onDone)
    }

    fun onMessageCount(key: EmailFolderKey, count: Int, unread: Int) {
        io {
            // A folder missing from the database counts as the inbox only if its id equals
            // INBOX_ID.
            val inbox = database.getFolderUnread(key.account, key.folder)?.inbox ?: (key.folder == INBOX_ID)
            database.insertMessageCount(listOf(EmailMessageCount(key.account, key.folder, inbox, count, unread)))
        }
    }

    /**
     * Loads one mail with its contents into the database.
     */
    fun loadMail(key: EmailKey): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        val service = getConnector(key.account) ?: return data.also {
            it.value = Result(Status.createError(NoServiceAvailableError()), false)
        }
        // MailCallback gets the repository, key, connector and data, and reports through data.
        service.fetchMail(FolderId(key.folder), MessageId(key.emailId), MailCallback(this, key, service, data))
        return data
    }

    fun loadMessageContents(key: EmailFolderKey, ids: List<String>): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        val service = getConnector(key.account) ?: return data.also {
            it.value = Result(Status.createError(NoServiceAvailableError()), false)
        }
        service.fetchMessageContents(FolderId(key.folder), fromMessageId(ids), LoadMessageContentsCallback(data, this, service, key))
        return data
    }

    /**
     * Applies one server operation to mails grouped by account and folder, and on each success
     * runs store on the IO dispatcher to mirror the change in the database. The result is set once
     * every group has answered: success only if none failed, otherwise the last error through
     * handleMailError. An empty list succeeds at once, and a group whose account has no connector
     * sets an error and returns at once.
     */
    private fun changeMails(
        mails: List<Email>,
        operation: (IMAPConnector, FolderId, List<MessageId>, IMAPCallback<Boolean>) -> Unit,
        store: (IMAPConnector, String, String, List<String>) -> Unit
    ): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        // e.g. three mails, two in the inbox of one account and one in another account's sent
        // folder, make two groups, so open starts at 2.
        val groups = mails.groupBy { Pair(it.account, it.folder) }
        if (groups.isEmpty()) {
            data.value = Result(Status.createSuccess(Source.REMOTE), true)
            return data
        }
        var open = groups.size
        // Only the last error to arrive is kept.
        var failed: IMAPConnectorError? = null
        groups.forEach { (accountFolder, groupMails) ->
            val (account, folder) = accountFolder
            val service = getConnector(account)
            if (service == null) {
                data.value = Result(Status.createError(NoServiceAvailableError()), false)
                return data
            }
            val ids = groupMails.map { it.id }
            operation(service, FolderId(folder), fromMessageId(ids), object : IMAPCallback<Boolean> {
                override fun onError(error: IMAPConnectorError) {
                    failed = error
                    finish()
                }

                override fun onSuccess(response: Boolean?) {
                    // finish follows the database write, so success is set only after every store
                    // has run.
                    io({ store(service, account, folder, ids) }) { finish() }
                }

                // open drops once per answered group, and the result is set when it reaches 0.
                private fun finish() {
                    open -= 1
                    if (open > 0) return
                    val error = failed
                    if (error != null) {
                        handleMailError(data, error)
                    } else {
                        data.value = Result(Status.createSuccess(Source.REMOTE), true)
                    }
                }
            })
        }
        return data
    }

    /**
     * Sets the seen flag on the server, then the same flag in the database.
     */
    fun markAsRead(mails: List<Email>, account: String, folderId: String): LiveData<Result<Boolean>> =
        changeMails(mails, { service, folder, ids, cb -> service.markSeen(folder, ids, true, cb) }) { service, acc, folder, ids ->
            database.updateEmailSeenFlag(service.src, acc, folder, ids, true)
        }

    fun markAsNotRead(mails: List<Email>, account: String, folderId: String): LiveData<Result<Boolean>> =
        changeMails(mails, { service, folder, ids, cb -> service.markSeen(folder, ids, false, cb) }) { service, acc, folder, ids ->
            database.updateEmailSeenFlag(service.src, acc, folder, ids, false)
        }

    fun flagEmails(mails: List<Email>, account: String, folderId: String): LiveData<Result<Boolean>> =
        changeMails(mails, { service, folder, ids, cb -> service.markFlagged(folder, ids, true, cb) }) { service, acc, folder, ids ->
            database.updateEmailFlagFlag(service.src, acc, folder, ids, true)
        }

    fun unflagMails(mails: List<Email>, account: String, folderId: String): LiveData<Result<Boolean>> =
        changeMails(mails, { service, folder, ids, cb -> service.markFlagged(folder, ids, false, cb) }) { service, acc, folder, ids ->
            database.updateEmailFlagFlag(service.src, acc, folder, ids, false)
        }

    /**
     * After a move on the server, the mails are deleted from the source folder in the database.
     */
    fun moveEmails(mails: List<Email>, account: String, id: String, folderId: String): LiveData<Result<Boolean>> =
        changeMails(mails, { service, folder, ids, cb -> service.moveMails(folder, ids, FolderId(folderId), cb) }) { _, acc, folder, ids ->
            database.deleteMails(acc, folder, ids)
        }

    /**
     * The mails are deleted on the server, then removed from the stored folder.
     */
    fun deleteEmails(mails: List<Email>, account: String, id: String): LiveData<Result<Boolean>> =
        changeMails(mails, { service, folder, ids, cb -> service.deleteMails(folder, ids, cb) }) { _, acc, folder, ids ->
            database.deleteMails(acc, folder, ids)
        }

    /**
     * Stored mails matching query; a null account or folder searches all of them.
     */
    fun search(account: String?, id: String?, query: String): LiveData<List<Email>?> {
        // The query becomes a LIKE pattern matching anywhere in the text; % and _ in the query act
        // as wildcards.
        val like = "%$query%"
        return when {
            account != null && id != null -> database.searchInFolder(account, id, like)
            account != null -> database.searchInAccount(account, like)
            id != null -> database.searchInFolderAllAccounts(id, like)
            else -> database.search(like)
        }.map { list -> list }
    }

    /**
     * Mails on the servers matching query in subject, sender or text; a null account searches all
     * accounts, a null folder all folders.
     */
    fun serverSearch(account: String?, id: String?, query: String): LiveData<ServerSearchResult?> {
        val data = MutableLiveData<ServerSearchResult?>()
        // A given account searches only its connector; otherwise every stored account with a
        // connector is searched.
        val services = (account?.let { listOf(it) } ?: database.getAccounts().map { it.email }).mapNotNull { getConnector(it) }
        if (services.isEmpty()) {
            // No connector gives an empty result rather than an error.
            data.value = ServerSearchResult(emptyList())
            return data
        }
        val found = ArrayList<Email>()
        var open = services.size
        // A null folder id searches all folders, and every query column is used.
        services.forEach { service ->
            service.search(id?.let { FolderId(it) }, query, SearchEmailMessages.QueryColumn.values().toList(), object : IMAPCallback<FetchResult> {
                // A failed account is skipped; the results of the others still count.
                override fun onError(error: IMAPConnectorError) = finish()

                override fun onSuccess(response: FetchResult?) {
                    response?.message?.let { found.addAll(it) }
                    finish()
                }

                private fun finish() {
                    open -= 1
                    // Posted once, after the last account answers; mails are deduplicated by key,
                    // and the first hit is kept.
                    if (open == 0) data.postValue(ServerSearchResult(found.distinctBy { it.key }))
                }
            })
        }
        return data
    }

    fun loadAssignments(key: EmailKey, mail: Email): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        // Links are read by message id and the account's identity, which is null when the account
        // is unknown; AssignmentsCallback gets this repository and the key, and reports through
        // data.
        SimpleRequest(
            applicationContext, String::class.java, EmailLinks::class.java,
            ACTION_GET, RESOURCE_TYPE_EMAIL_LINKS, GetEmailLinksParameter(mail.messageId, getAccount(key.account)?.identity)
        ).execute(AssignmentsCallback(this, key, data))
        return data
    }

    /**
     * Goes through putOrCreate on the same map that assignAddressAndEstate updates after a link
     * change.
     */
    fun getAssignments(key: EmailKey): LiveData<EmailAssignments> = putOrCreate(assignments, key)

    /**
     * Links the mail to exactly the given addresses and estates, then reloads its links.
     */
    fun assignAddressAndEstate(key: EmailKey, mail: Email, addresses: List<Address>?, estates: List<Estate>?): LiveData<Result<Boolean>> {
        val data = MediatorLiveData<Result<Boolean>>()
        SimpleRequest(
            applicationContext, String::class.java, EmailLinks::class.java,
            de.zendedex.app.base.backend.ACTION_CREATE, RESOURCE_TYPE_EMAIL_LINKS,
            CreateEmailLinksParameter(mail.messageId, addresses?.map { it.id }, estates?.map { it.id }, getAccount(key.account)?.identity)
        ).execute(object : BackendCallback<String, EmailLinks> {
            override fun onFailure(error: OnOfficeError) {
                data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), false))
            }

            override fun onResponse(records: List<Record<String, EmailLinks>>?) {
                // The new links are stored at once, keeping the portalRequest and actions known so
                // far, before the reload.
                putOrCreate(assignments, key, EmailAssignments(addresses, estates, assignments[key]?.value?.portalRequest, assignments[key]?.value?.actions.orEmpty()))
                // addSource must run on the main thread, hence the launch there; the reload's
                // results are forwarded to data.
                CoroutineScope(Dispatchers.Main).launch {
                    data.addSource(loadAssignments(key, mail)) { data.value = it }
                }
            }
        })
        return data
    }

    fun sendTextMail(mail: EmailMessageCompose): LiveData<Result<*>> {
        val data = MutableLiveData<Result<*>>()
        // isApi chooses the sending mode from the stored account matching the identity.
        SendEmailMessage(applicationContext, mail, isApi(mail.emailIdentity)).execute(object : BackendCallback<Int, EmailMessageResponse> {
            override fun onFailure(error: OnOfficeError) {
                data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), null))
            }

            override fun onResponse(records: List<Record<Int, EmailMessageResponse>>?) {
                // The draft is deleted only after the backend accepted the mail.
                io { database.deleteEmailDraft(mail.id) }
                data.postValue(Result(Status.createSuccess(Source.REMOTE), true))
            }
        })
        return data
    }

    /**
     * Uploads the mail's photos first, then sends it with their upload ids.
     */
    fun sendMail(mail: EmailMessageCompose): LiveData<Result<List<LocalPhoto>>> {
        // A MediatorLiveData, so the text mail's result can be forwarded into it.
        val data = MediatorLiveData<Result<List<LocalPhoto>>>()
        val photos = mail.photos.orEmpty()
        if (photos.isEmpty()) {
            // Without photos, the text mail's status is forwarded without a photo list.
            data.addSource(sendTextMail(mail)) { data.value = Result(it.status, null) }
        } else {
            UploadPhotoTask(applicationContext).execute(photos, null, SendEmailUploadCallback(mail, data, this))
        }
        return data
    }

    /**
     * Draft writes run on the IO dispatcher and return at once.
     */
    fun saveDraft(mail: EmailMessageCompose) = io { database.saveEmailDraft(mail) }

    fun deleteDraft(id: String) = io { database.deleteEmailDraft(id) }

    fun getDrafts() = database.getEmailDrafts()

    fun getDraft(id: String) = database.getEmailDraft(id)

    fun replyWithStandard(templateId: Int, mail: Email, addressId: Int, estateId: Int): LiveData<Result<StandardReplyResult>> {
        val data = MutableLiveData<Result<StandardReplyResult>>()
        val account = getAccount(mail.account)
        // Uses the account's identity, and falls back to the mail's account address when the
        // account is not stored.
        SendPortalRequestAutoResponse(
            applicationContext, account?.identity ?: mail.account, templateId, mail.folder, mail.id, estateId, addressId,
            account?.mode == IMAPConnector.MODE_API
        ).execute(object : BackendCallback<Int, EmailMessageResponse> {
            override fun onFailure(error: OnOfficeError) {
                data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), null))
            }

            override fun onResponse(records: List<Record<Int, EmailMessageResponse>>?) {
                val success = records?.firstOrNull()?.elements?.success
                // A response with a success field gives isSuccess true; without it the status is
                // still success, but isSuccess is false.
                data.postValue(Result(Status.createSuccess(Source.REMOTE), StandardReplyResult(success != null, null)))
            }
        })
        return data
    }

    fun loadPortalTemplates(): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        // Record ids are read as Integer objects, hence javaObjectType.
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, PortalTemplateResponse::class.java,
            ACTION_GET, RESOURCE_TYPE_EMAIL_PORTAL_TEMPLATES, EmptyParameter()
        ).execute(DefaultCallback(data) { records ->
            val now = DateTime.now()
            // Missing numbers become 0 and missing texts empty, and all templates get the same
            // load time.
            val templates = records.orEmpty().map {
                EmailPortalTemplate(
                    it.id, it.elements.index ?: 0, it.elements.mailId ?: 0, it.elements.mailTitle ?: "",
                    it.elements.mailSubject ?: "", it.elements.mailFolder ?: "", it.elements.pdfId, it.elements.pdfTitle, now
                )
            }
            database.synchronizePortalTemplates(templates)
        })
        return data
    }

    /**
     * Loads the templates of one type: "mail" into the database, the attachment types into their
     * lists.
     */
    fun loadEmailTemplates(type: String): LiveData<Result<List<EmailTemplateResponse>>> {
        val data = MutableLiveData<Result<List<EmailTemplateResponse>>>()
        // The flag is true only for the mail type.
        GetEmailTemplates(applicationContext, type, type == RESOURCE_TYPE_EMAIL_TEMPLATES_MAIL).execute(EmailTemplatesCallback(type, this, data))
        return data
    }

    fun loadEmailTemplate(ids: List<String>): LiveData<Result<EmailTemplateResponse>> {
        val data = MutableLiveData<Result<EmailTemplateResponse>>()
        // Fetches the templates with the given ids, of the mail type, with the flag off.
        GetEmailTemplates(applicationContext, RESOURCE_TYPE_EMAIL_TEMPLATES_MAIL, false, ids).execute(EmailTemplateCallback(data))
        return data
    }

    fun getEmailTemplates() = database.getAllEmailTemplates()

    /**
     * Recorded on the IO dispatcher; lastSelectedTemplates reads it back from the database.
     */
    fun addLastSelectedTemplate(template: EmailTemplateLastSelected) = io { database.insertLastSelectedTemplate(template) }

    fun loadTemplatesForGatherAddress(): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        // The mail-type templates are fetched with the flag off, and the callback is handed data
        // and this repository.
        GetEmailTemplates(applicationContext, RESOURCE_TYPE_EMAIL_TEMPLATES_MAIL, false).execute(LoadTemplatesForGatherAddressCallback(data, this))
        return data
    }

    fun loadAttachmentFolders(): LiveData<Result<AttachmentFolderResponse>> {
        val data = MutableLiveData<Result<AttachmentFolderResponse>>()
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, AttachmentFolderResponse::class.java,
            ACTION_GET, RESOURCE_TYPE_EMAIL_ATTACHMENT_FOLDERS, EmptyParameter()
        ).execute(AttachmentFoldersCallback(data, this))
        return data
    }

    fun loadAttachments(folder: AttachmentFolder): LiveData<Result<List<EmailRemoteAttachment>>> {
        val data = MutableLiveData<Result<List<EmailRemoteAttachment>>>()
        // The attachments of one folder are requested by its name, and AttachmentsCallback gets
        // the folder as well.
        GetAttachments(applicationContext, folder.name).execute(AttachmentsCallback(data, folder))
        return data
    }

    /**
     * Stored on the IO dispatcher; lastSelectedAttachments reads it back from the database.
     */
    fun addAttachment(attachment: EmailRemoteAttachment) = io { database.addAttachment(attachment) }

    fun getEstateAttachments(): LiveData<List<EstateAttachment>> = emailEstateAttachments

    fun loadEstateAttachments(estate: List<Int>): LiveData<Result<Boolean>> {
        val data = MutableLiveData<Result<Boolean>>()
        val collected = ArrayList<EstateAttachment>()
        // A fresh, empty list is published before any request, and that same instance is handed to
        // every callback.
        emailEstateAttachments.value = collected
        // With no estates, success is set at once; otherwise data is left to the callbacks, one
        // request per estate id.
        if (estate.isEmpty()) {
            data.value = Result(Status.createSuccess(Source.REMOTE), true)
        }
        estate.forEach { id ->
            GetEmailEstateAttachments(applicationContext, id).execute(EstateAttachmentsCallback(collected, this, data, id))
        }
        return data
    }

    /**
     * Loads an attachment of a mail into the attachment cache; the result holds it with a content
     * uri for it.
     */
    fun downloadAttachment(key: EmailKey, attachmentId: String): LiveData<Result<Pair<IMAPAttachment, Uri>>> {
        val data = MutableLiveData<Result<Pair<IMAPAttachment, Uri>>>()
        val service = getConnector(key.account) ?: return data.also {
            it.value = Result(Status.createError(NoServiceAvailableError()), null)
        }
        service.downloadAttachment(FolderId(key.folder), MessageId(key.emailId), AttachmentId(attachmentId), object : IMAPCallback<Pair<IMAPAttachment, Uri>> {
            override fun onError(error: IMAPConnectorError) {
                // Errors are passed on as a generic error carrying the connector's code.
                data.postValue(Result(Status.createError(GenericError(error.code.toString(), error.message)), null))
            }

            override fun onSuccess(response: Pair<IMAPAttachment, Uri>?) {
                // A success without a result is reported as NoDataError.
                data.postValue(if (response != null) Result(Status.createSuccess(Source.REMOTE), response)
                else Result(Status.createError(NoDataError()), null))
            }
        })
        return data
    }

    fun searchRecipients(query: String): LiveData<List<Address>> {
        val data = MutableLiveData<List<Address>>()
        // The query is sent to the backend, and SearchEmailRecipientCallback is handed data.
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, EmailRecipient::class.java,
            ACTION_GET, RESOURCE_TYPE_EMAIL_RECEIPENT, SearchEmailReceipentParameter(query)
        ).execute(SearchEmailRecipientCallback(data))
        return data
    }

    fun loadSignatures(): LiveData<Result<List<EmailSignature>>> {
        val data = MutableLiveData<Result<List<EmailSignature>>>()
        GetEmailSignatures(context = applicationContext).execute(object : BackendCallback<Int, EmailSignature> {
            override fun onFailure(error: OnOfficeError) {
                data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), null))
            }

            override fun onResponse(records: List<Record<Int, EmailSignature>>?) {
                // Only the elements are kept; an empty or missing response gives an empty list.
                data.postValue(Result(Status.createSuccess(Source.REMOTE), records.orEmpty().map { it.elements }))
            }
        })
        return data
    }
}

/**
 * Reports a connector error through data: a lost connection as NoConnectionToMailboxError, a
 * missing mail as MailNotFoundError, anything else as a generic error with the connector's code.
 */
fun handleMailError(data: MutableLiveData<Repository.Result<Boolean>>, error: IMAPConnectorError) {
    // Both the connector's not-found code and the mail backend's map to MailNotFoundError, where a
    // null message becomes an empty one; the generic error keeps the message as it is.
    val repositoryError: Repository.Error = when (error.code) {
        IMAPConnector.ERROR_CONNECTION -> EmailRepository.NoConnectionToMailboxError()
        IMAPConnector.ERROR_MESSAGE_NOT_FOUND, OnOfficeMailError.CODE_NOT_FOUND ->
            EmailRepository.MailNotFoundError(error.message ?: "", error.code.toString())
        else -> Repository.GenericError(error.code.toString(), error.message)
    }
    // The result is posted, so this can be called from any thread, and its value is false in every
    // case.
    data.postValue(Repository.Result(Repository.Status.createError(repositoryError), false))
}
