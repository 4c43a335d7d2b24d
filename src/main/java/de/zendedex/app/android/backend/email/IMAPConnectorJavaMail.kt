/*
 * Reads and changes mail in one account over IMAP with JavaMail, turning server folders and
 * messages into the app's EmailFolder, Email and count models. Every public operation goes through
 * execute, which runs on the IO scope, turns each failure into a JavaMailError with an
 * IMAPConnector error code and hands the result to the callback. The operations share one store,
 * opened lazily by connect under the object's lock and dropped when a connection error is seen,
 * while each operation opens its folder through withFolder and closes it afterwards. Message
 * bodies and attachments are located by MailStructure from the message structure, and listFolders
 * also records the trash folder that deleteMails and toEmailFolder rely on.
 */
package de.zendedex.app.android.backend.email

import android.content.Context
import android.net.Uri
import android.text.Html
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sun.mail.imap.IMAPBodyPart
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPStore
import de.zendedex.app.android.backend.email.rest.SearchEmailMessages
import de.zendedex.app.android.provider.FileType
import de.zendedex.app.android.provider.writeToLocalAndProvide
import de.zendedex.app.android.tools.isInternetAvailable
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailAddress
import de.zendedex.app.base.database.model.email.EmailAttachment
import de.zendedex.app.base.database.model.email.EmailFolder
import de.zendedex.app.base.database.model.email.EmailMessageCount
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.TokenManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintStream
import java.util.Date
import java.util.Properties
import javax.mail.Address
import javax.mail.AuthenticationFailedException
import javax.mail.FetchProfile
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.FolderNotFoundException
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.Session
import javax.mail.StoreClosedException
import javax.mail.UIDFolder
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.internet.MimeUtility
import javax.mail.search.BodyTerm
import javax.mail.search.FromStringTerm
import javax.mail.search.OrTerm
import javax.mail.search.SearchTerm
import javax.mail.search.SubjectTerm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.joda.time.DateTime

private const val TAG = "IMAPConnectorJavaMail"

/**
 * Folder attributes from the server's folder list, matched case-insensitively by hasAttribute.
 */
private const val FOLDER_ATTRIBUTE_TRASH = "\\Trash"
private const val FOLDER_ATTRIBUTE_ALL = "\\All"
private const val FOLDER_ATTRIBUTE_ARCHIVE = "\\Archive"
private const val FOLDER_ATTRIBUTE_DRAFTS = "\\Drafts"
private const val FOLDER_ATTRIBUTE_FLAGGED = "\\Flagged"
private const val FOLDER_ATTRIBUTE_JUNK = "\\Junk"
private const val FOLDER_ATTRIBUTE_SENT = "\\Sent"
/**
 * Folders carrying this attribute cannot be opened, so isSelectable leaves them out of counts and
 * searches.
 */
private const val FOLDER_ATTRIBUTE_NOSELECT = "\\Noselect"

/**
 * Markers written before and after the logged dialogue of testConnection, so that dialogue can be
 * picked out of the log.
 */
private const val BEGIN_TAG = "-----BEGIN-OF-EMAIL-TEST-----"
private const val END_TAG = "-----END-OF-EMAIL-TEST-------"
private const val EMAIL_TEST_TAG = "EmailTest"

/**
 * Flattens mail content to text by recursion: strings are kept as they are when asHtml is true and
 * otherwise parsed as HTML with only their text kept, e.g. "<b>Hi</b>" gives "Hi". Body parts are
 * unwrapped to their content, and the parts of a multipart are joined in order with no separator.
 */
private fun contentToPlainText(content: Any, asHtml: Boolean = false): String {
    val builder = StringBuilder()
    if (content is String) {
        if (!asHtml) {
            builder.append(Html.fromHtml(content).toString())
        } else {
            builder.append(content)
        }
    } else if (content is IMAPBodyPart) {
        builder.append(contentToPlainText(content.content, asHtml))
    } else if (content is MimeMultipart) {
        for (i in 0 until content.count) {
            builder.append(contentToPlainText(content.getBodyPart(i), asHtml))
        }
    } else {
        // Any other content, such as a stream, adds nothing to the text; only its class name is
        // logged.
        Logger.d(
            TAG,
            false,
            "content: ${content::class.java.name}"
        )
    }
    return builder.toString()
}

/**
 * Reports a failed connection to Crashlytics with server, port, security and customer keys, but
 * only while the device is online. It then returns a message from a string resource, formatted
 * with server, port and error message, together with the error's code. It returns null when
 * offline, and the caller then throws the original error.
 */
private fun logCrashlytics(
    context: Context,
    method: String,
    imapServer: String,
    port: Int,
    sslOrTls: String,
    isTest: Boolean,
    error: IMAPConnectorJavaMail.JavaMailError
): Pair<String, Int>? {
    val isInternetAvailable = isInternetAvailable(context)
    if (isInternetAvailable) {
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("customer", TokenManager.getCustomer(context) ?: "not set")
            setCustomKey("is_test", isTest)

            this.setCustomKey("method_name", method)
            this.setCustomKey("server", imapServer)
            this.setCustomKey("port", port.toString())
            this.setCustomKey("security", sslOrTls)
            this.setCustomKey("has_connection", isInternetAvailable)
            this.log("method: $method")
        }
        return Pair(
            String.format(context.getString(2131953003),
                imapServer, port.toString(), error.message),
            error.errorCode()
        )
    }
    return null
}

/**
 * A null list gives an empty list; every address is cast to InternetAddress, and its personal name
 * may be null.
 */
private fun toAddressList(from: List<Address?>?): List<IMAPAddress> = from?.toList()?.map {
    val address = it as InternetAddress
    IMAPAddress(address.personal, address.address)
} ?: emptyList()

private const val INBOX = "INBOX"

/**
 * User keyword for forwarded mail, checked in toEmail as a keyword flag.
 */
private const val FLAG_FORWARDED = "\$Forwarded"

/**
 * Used for both the connection timeout and the read timeout, 30 seconds each.
 */
private const val TIMEOUT_MILLIS = 30000

/**
 * Upper limits on how many mails one fetchMails call collects over several pages, for a full
 * reload and for a check for new mails.
 */
private const val MAX_FULL_RELOAD = 500
private const val MAX_NEW_MAILS = 200
/**
 * Maximum number of matches taken from each folder and kept in the merged search result.
 */
private const val SEARCH_LIMIT = 50
/**
 * Maximum length of the preview after whitespace has been collapsed and trimmed.
 */
private const val PREVIEW_LENGTH = 250

/**
 * Names of trash folders on servers that do not mark them with the \Trash attribute.
 */
private val TRASH_NAMES = setOf("trash", "deleted items", "deleted messages", "papierkorb", "gelöschte elemente")

private val WHITESPACE = Regex("\\s+")

/**
 * Connector for a mail account reached straight over IMAP with JavaMail, with the server, port,
 * security and login of the account. The work runs on the IO dispatcher; every answer comes on the
 * main thread. One store connection is kept and opened again when it was lost.
 */
class IMAPConnectorJavaMail(context: Context, override val account: EmailAccount) : IMAPConnector {

    // Concrete error carrying one of the IMAPConnector error codes; execute converts every failure
    // into one of these.
    class JavaMailError(message: String, code: Int) : IMAPConnectorError(message, code)

    // The application context is kept so that the connector does not hold on to an Activity.
    private val context: Context = context.applicationContext

    override val src: String = IMAPConnector.SRC_IMAP

    // With a SupervisorJob, one failing job does not cancel the scope or the other running jobs.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Shared connection, read and replaced only under this object's lock in connect, dropStore and
    // close.
    private var store: IMAPStore? = null

    /**
     * Full name of the trash folder, known once the folders were listed.
     */
    private var trashFolder: String? = null

    private val server: String
        get() = account.server.orEmpty()

    private val security: String
        get() = account.securityProtocol.orEmpty()

    // The security text is matched by substring: "SSL/TLS" contains "ssl" and uses SSL on port
    // 993, while "STARTTLS" has no "ssl" but contains "tls" and uses STARTTLS on port 143.
    private val useSsl: Boolean
        get() = security.contains("ssl", ignoreCase = true)

    private val useStartTls: Boolean
        get() = !useSsl && security.contains("tls", ignoreCase = true)

    // A port stored in the account takes priority over the default for the security mode.
    private val port: Int
        get() = account.port ?: if (useSsl) 993 else 143

    // Used both as the store protocol and as the key prefix, e.g. "mail.imaps.host".
    private val protocol: String
        get() = if (useSsl) "imaps" else "imap"

    // listFolders runs before the mapping, so trashFolder is already up to date when toEmailFolder
    // compares folder names against it.
    override fun fetchFolders(callback: IMAPCallback<List<EmailFolder>>) = execute("fetchFolders", callback) {
        listFolders().map { toEmailFolder(it) }
    }

    override fun fetchMessageCounts(callback: IMAPCallback<List<EmailMessageCount>>) =
        execute("fetchMessageCounts", callback) {
            // Only folders that can hold and open messages get counts; the inbox is flagged by a
            // case-insensitive name match.
            listFolders().filter { isSelectable(it) }.map {
                EmailMessageCount(
                    account.email,
                    folderId(it.fullName),
                    it.fullName.equals(INBOX, ignoreCase = true),
                    it.messageCount,
                    it.unreadMessageCount
                )
            }
        }

    override fun fetchMails(
        folder: FolderId,
        from: Int,
        to: Int,
        fullReload: Boolean,
        knownIds: List<String>,
        callback: IMAPCallback<FetchResultBatch>
    ) = execute("fetchMails", callback) {
        withFolder(folder, Folder.READ_ONLY) { imapFolder ->
            val total = imapFolder.messageCount
            // At least one mail per page, e.g. from=0 and to=50 give pages of 50.
            val pageSize = (to - from).coerceAtLeast(1)
            // The first page of a normal refresh with cached ids is a check for new mails, and
            // paging goes on until a known id turns up.
            val newMails = from == 0 && !fullReload && knownIds.isNotEmpty()
            val maxCount = if (fullReload) MAX_FULL_RELOAD else MAX_NEW_MAILS
            val mails = mutableListOf<Email>()
            var offset = from

            // A full reload of a 1200-mail folder with pages of 50 stops after 10 pages, at 500
            // mails. A check for new mails stops at 200 mails or at the first page containing a
            // known id. Every other call fetches one page, and a short page always ends the loop.
            do {
                val page = listMessages(folder, imapFolder, total, offset, offset + pageSize)
                mails += page
                offset += pageSize
                val more = (fullReload || newMails) && page.size == pageSize && mails.size < maxCount &&
                    !(newMails && page.any { it.id in knownIds })
            } while (more)

            // The batch reports the requested start index rather than the last offset, together
            // with the folder's total and unread counts.
            FetchResultBatch(folder, from, mails, emptyList(), total, imapFolder.unreadMessageCount)
        }
    }

    override fun fetchMail(folder: FolderId, id: MessageId, callback: IMAPCallback<FetchDetailResult>) =
        execute("fetchMail", callback) {
            // The id is the UID as text; an unknown UID gives ERROR_MESSAGE_NOT_FOUND, and the
            // body is loaded.
            withFolder(folder, Folder.READ_ONLY) { imapFolder ->
                val message = imapFolder.getMessageByUID(uid(id))
                    ?: throw JavaMailError("mail not found", IMAPConnector.ERROR_MESSAGE_NOT_FOUND)
                FetchDetailResult(
                    imapFolder.messageCount,
                    imapFolder.unreadMessageCount,
                    toEmail(folder, imapFolder, message as MimeMessage, true),
                    null
                )
            }
        }

    override fun fetchMessageContents(folder: FolderId, ids: List<MessageId>, callback: IMAPCallback<FetchResult>) =
        execute("fetchMessageContents", callback) {
            withFolder(folder, Folder.READ_ONLY) { imapFolder ->
                val messages = imapFolder.getMessagesByUID(ids.map { uid(it) }.toLongArray())
                val found = messages.filterNotNull().toTypedArray()
                // One fetch gets envelope, flags, structure and UID for all found mails before
                // toEmail reads them.
                imapFolder.fetch(found, listProfile())
                FetchResult(
                    found.map { toEmail(folder, imapFolder, it as MimeMessage, true) },
                    ids.filterIndexed { index, _ -> messages[index] == null }.map { it.id }
                )
            }
        }

    override fun fetchRemovedIds(
        folder: FolderId,
        ids: List<String>,
        startDate: DateTime?,
        endDate: DateTime?,
        callback: IMAPCallback<List<String>>
    ) = execute("fetchRemovedIds", callback) {
        // With no ids there is nothing to compare, so no connection is made.
        if (ids.isEmpty()) {
            emptyList()
        } else {
            withFolder(folder, Folder.READ_ONLY) { imapFolder ->
                val existing = imapFolder.getMessagesByUID(1, UIDFolder.LASTUID)
                    .map { imapFolder.getUID(it).toString() }
                    .toSet()
                ids.filterNot { it in existing }
            }
        }
    }

    override fun markSeen(folder: FolderId, ids: List<MessageId>, seen: Boolean, callback: IMAPCallback<Boolean>) =
        setFlag("markSeen", folder, ids, Flags(Flags.Flag.SEEN), seen, callback)

    override fun markFlagged(folder: FolderId, ids: List<MessageId>, flagged: Boolean, callback: IMAPCallback<Boolean>) =
        setFlag("markFlagged", folder, ids, Flags(Flags.Flag.FLAGGED), flagged, callback)

    // Sets or clears the flags on the mails that still exist in a writable folder; UIDs that are
    // not found are skipped, and the result is true even if none matched.
    private fun setFlag(
        method: String,
        folder: FolderId,
        ids: List<MessageId>,
        flags: Flags,
        value: Boolean,
        callback: IMAPCallback<Boolean>
    ) = execute(method, callback) {
        withFolder(folder, Folder.READ_WRITE) { imapFolder ->
            val messages = findMessages(imapFolder, ids)
            if (messages.isNotEmpty()) {
                imapFolder.setFlags(messages, flags, value)
            }
            true
        }
    }

    override fun moveMails(folder: FolderId, ids: List<MessageId>, destination: FolderId, callback: IMAPCallback<Boolean>) =
        execute("moveMails", callback) {
            withFolder(folder, Folder.READ_WRITE) { imapFolder ->
                move(imapFolder, findMessages(imapFolder, ids), folderName(destination))
                true
            }
        }

    override fun deleteMails(folder: FolderId, ids: List<MessageId>, callback: IMAPCallback<Boolean>) =
        execute("deleteMails", callback) {
            // The cached trash name is used when present; otherwise a fresh folder listing finds
            // it and also fills the cache.
            val trash = trashFolder ?: findTrash(listFolders())?.fullName
            withFolder(folder, Folder.READ_WRITE) { imapFolder ->
                val messages = findMessages(imapFolder, ids)
                // Mails are moved to the trash unless they are already in it or no trash folder is
                // known. In either of those cases they are flagged deleted and expunged.
                if (trash != null && !trash.equals(imapFolder.fullName, ignoreCase = true)) {
                    move(imapFolder, messages, trash)
                } else if (messages.isNotEmpty()) {
                    imapFolder.setFlags(messages, Flags(Flags.Flag.DELETED), true)
                    // With UIDPLUS only these mails are expunged; without it the whole folder is
                    // expunged, which also removes any other mail already flagged deleted there.
                    if (connect("deleteMails").hasCapability("UIDPLUS")) imapFolder.expunge(messages) else imapFolder.expunge()
                }
                true
            }
        }

    override fun downloadAttachment(
        folder: FolderId,
        message: MessageId,
        attachment: AttachmentId,
        callback: IMAPCallback<Pair<IMAPAttachment, Uri>>
    ) = execute("downloadAttachment", callback) {
        withFolder(folder, Folder.READ_ONLY) { imapFolder ->
            val mail = imapFolder.getMessageByUID(uid(message))
                ?: throw JavaMailError("mail not found", IMAPConnector.ERROR_MESSAGE_NOT_FOUND)
            // Attachment ids are the section numbers assigned by MailStructure, so the same id
            // names the same part as in toEmail.
            val part = MailStructure(mail).attachments.firstOrNull { it.first == attachment.id }?.second
                ?: throw JavaMailError("attachment not found", IMAPConnector.ERROR_MESSAGE_NOT_FOUND)
            // Encoded file names, as MIME headers carry them, are decoded; with no name the
            // attachment id is used for the file name.
            val name = part.fileName?.let { MimeUtility.decodeText(it) }
            val bytes = part.inputStream.use { it.readBytes() }
            // Files are stored under folder/message/attachment id, and lastPathSegment keeps only
            // the final name so a name containing slashes cannot add directories.
            val uri = context.writeToLocalAndProvide(
                type = FileType.ATTACHMENT,
                fileName = "${folder.id}/${message.id}/${attachment.id}/${lastPathSegment(name ?: attachment.id)}",
                bytes = bytes
            ) ?: throw JavaMailError("unable to write to file", IMAPConnector.ERROR_OPERATION)

            // JavaMail reports -1 for an unknown size, which becomes null.
            IMAPAttachment(attachment.id, name, baseType(part.contentType), part.size.takeIf { it >= 0 }) to uri
        }
    }

    override fun search(
        folder: FolderId?,
        query: String,
        columns: Collection<SearchEmailMessages.QueryColumn>,
        callback: IMAPCallback<FetchResult>
    ) = execute("search", callback) {
        // Duplicate columns are removed, and each remaining column becomes one search term on the
        // server.
        val terms = columns.distinct().map<SearchEmailMessages.QueryColumn, SearchTerm> {
            when (it) {
                SearchEmailMessages.QueryColumn.SUBJECT -> SubjectTerm(query)
                SearchEmailMessages.QueryColumn.FROM -> FromStringTerm(query)
                SearchEmailMessages.QueryColumn.BODY -> BodyTerm(query)
            }
        }
        // A single term is used on its own; several are combined so that a match on any of them
        // counts.
        val term = terms.singleOrNull() ?: OrTerm(terms.toTypedArray())
        // Without a folder, every selectable folder is searched.
        val folders = folder?.let { listOf(it) }
            ?: listFolders().filter { isSelectable(it) }.map { FolderId(folderId(it.fullName)) }

        val mails = if (terms.isEmpty()) emptyList() else folders.flatMap { searchFolder ->
            withFolder(searchFolder, Folder.READ_ONLY) { imapFolder ->
                val found = imapFolder.search(term).takeLast(SEARCH_LIMIT).toTypedArray()
                imapFolder.fetch(found, listProfile())
                found.map { toEmail(searchFolder, imapFolder, it as MimeMessage, false) }
            }
        }

        // The merged matches are sorted newest first and cut again, e.g. 3 folders with 50 matches
        // each give the 50 newest of 150.
        FetchResult(mails.sortedByDescending { it.date }.take(SEARCH_LIMIT), emptyList())
    }

    /**
     * Logs the whole IMAP dialogue (without the login) between the test tags.
     */
    override fun testConnection(callback: IMAPCallback<Boolean>) = execute("testConnection", callback) {
        Logger.d(EMAIL_TEST_TAG, BEGIN_TAG)
        try {
            // A separate store with protocol debugging written to the log; it is marked as a test
            // and never kept in store.
            val testStore = openStore("testConnection", PrintStream(LogOutputStream(EMAIL_TEST_TAG), true), true)
            try {
                // Listing every folder checks more than the login alone.
                testStore.defaultFolder.list("*")
            } finally {
                testStore.close()
            }
            true
        } finally {
            // The end marker is logged even when the test fails.
            Logger.d(EMAIL_TEST_TAG, END_TAG)
        }
    }

    override fun close() {
        // The store is taken and cleared under the lock, so later calls connect again, and it is
        // closed on the IO scope so the caller does not wait on the network; errors from closing
        // are ignored.
        val openStore = synchronized(this) {
            store.also { store = null }
        }
        if (openStore != null) {
            scope.launch {
                runCatching { openStore.close() }
            }
        }
    }

    /**
     * Runs work on the IO dispatcher and answers callback on the main thread; errors become
     * JavaMailErrors, and a lost connection is dropped so the next call connects again.
     */
    private fun <T> execute(method: String, callback: IMAPCallback<T>, work: () -> T) {
        scope.launch {
            // IMAPConnectorError derives from Error, not Exception, so it needs its own catch and
            // passes through unchanged.
            val result: Result<T> = try {
                Result.success(work())
            } catch (e: IMAPConnectorError) {
                Result.failure(e)
            } catch (e: FolderNotFoundException) {
                Result.failure(JavaMailError(e.message ?: "folder not found", IMAPConnector.ERROR_FOLDER_NOT_FOUND))
            } catch (e: MessagingException) {
                // A closed store or an I/O cause counts as a lost connection. Dropping the store
                // makes the next connect open a new one.
                val lost = e is StoreClosedException || e.cause is IOException
                if (lost) {
                    dropStore()
                }
                Result.failure(
                    JavaMailError(
                        e.message ?: "no message",
                        if (lost) IMAPConnector.ERROR_CONNECTION else IMAPConnector.ERROR_OPERATION
                    )
                )
            } catch (e: IOException) {
                dropStore()
                Result.failure(JavaMailError(e.message ?: "no message", IMAPConnector.ERROR_CONNECTION))
            } catch (e: Exception) {
                Result.failure(JavaMailError(e.message ?: "no message", IMAPConnector.ERROR_OPERATION))
            }

            result.exceptionOrNull()?.let { Logger.e(TAG, "$method: ${it.message}") }

            // Every failure stored in result is an IMAPConnectorError, so the cast in onError
            // holds.
            executeAsyncOnMain({ result }) {
                it.fold(
                    { value -> callback.onSuccess(value) },
                    { error -> callback.onError(error as IMAPConnectorError) }
                )
            }
        }
    }

    // Reuses the shared store while it is connected and otherwise logs in again; the lock is held
    // during the login, so concurrent jobs wait and then share the new connection.
    @Synchronized
    private fun connect(method: String): IMAPStore {
        store?.takeIf { it.isConnected }?.let { return it }
        return openStore(method, null, false).also { store = it }
    }

    @Synchronized
    private fun dropStore() {
        runCatching { store?.close() }
        store = null
    }

    /**
     * Opens a new store connection. A failed login is sent to Crashlytics (when online) and
     * reported with the user message for the server.
     */
    private fun openStore(method: String, debugOut: PrintStream?, isTest: Boolean): IMAPStore {
        // Fails before any network access when the account has no server.
        if (server.isEmpty()) {
            throw JavaMailError("no server", IMAPConnector.ERROR_CONNECTION)
        }

        val properties = Properties().apply {
            put("mail.store.protocol", protocol)
            put("mail.$protocol.host", server)
            put("mail.$protocol.port", port.toString())
            put("mail.$protocol.connectiontimeout", TIMEOUT_MILLIS.toString())
            put("mail.$protocol.timeout", TIMEOUT_MILLIS.toString())
            // Reading a body must not mark the mail as seen; that is done on purpose by markSeen.
            put("mail.$protocol.peek", "true")
            put("mail.$protocol.ssl.checkserveridentity", "true")
            // With STARTTLS required, the connection fails rather than carrying on unencrypted
            // when the server does not offer it.
            if (useStartTls) {
                put("mail.$protocol.starttls.enable", "true")
                put("mail.$protocol.starttls.required", "true")
            }
        }
        // A new session per store keeps each account's properties separate.
        val session = Session.getInstance(properties)
        if (debugOut != null) {
            session.debugOut = debugOut
            session.debug = true
        }

        val imapStore = session.getStore(protocol) as IMAPStore
        try {
            // The user name falls back to the email address, and a missing password is sent as
            // empty.
            imapStore.connect(server, port, account.userName ?: account.email, account.password.orEmpty())
        } catch (e: MessagingException) {
            // A rejected login gets ERROR_AUTHENTICATION; every other connect failure gets
            // ERROR_CONNECTION.
            val error = JavaMailError(
                e.message ?: "no message",
                if (e is AuthenticationFailedException) IMAPConnector.ERROR_AUTHENTICATION else IMAPConnector.ERROR_CONNECTION
            )
            val logged = logCrashlytics(context, method, server, port, security, isTest, error)
            // When online, the error is replaced by one with the formatted user message and the
            // same code; otherwise the original error is thrown.
            throw logged?.let { JavaMailError(it.first, it.second) } ?: error
        }
        return imapStore
    }

    // Lists all folders at every depth, and as a side effect refreshes trashFolder.
    private fun listFolders(): List<IMAPFolder> {
        val folders = connect("listFolders").defaultFolder.list("*").filterIsInstance<IMAPFolder>()
        trashFolder = findTrash(folders)?.fullName
        return folders
    }

    // A folder with the trash attribute wins; otherwise the first folder whose own name,
    // lower-cased, is one of TRASH_NAMES, e.g. "Papierkorb".
    private fun findTrash(folders: List<IMAPFolder>): IMAPFolder? =
        folders.firstOrNull { hasAttribute(it, FOLDER_ATTRIBUTE_TRASH) }
            ?: folders.firstOrNull { it.name.lowercase() in TRASH_NAMES }

    // Each call opens the folder again on the shared store and always closes it without expunging.
    // Errors from closing are ignored so they cannot replace the block's result or exception.
    private fun <T> withFolder(folder: FolderId, mode: Int, block: (IMAPFolder) -> T): T {
        val imapFolder = connect("openFolder").getFolder(folderName(folder)) as IMAPFolder
        imapFolder.open(mode)
        try {
            return block(imapFolder)
        } finally {
            runCatching { if (imapFolder.isOpen) imapFolder.close(false) }
        }
    }

    private fun move(imapFolder: IMAPFolder, messages: Array<Message>, destinationName: String) {
        // An empty selection is a no-op and needs no destination lookup.
        if (messages.isEmpty()) return
        val destination = connect("move").getFolder(destinationName)
        if (!destination.exists()) {
            throw JavaMailError("folder not found: $destinationName", IMAPConnector.ERROR_FOLDER_NOT_FOUND)
        }
        // With MOVE the server moves the mails in one step. Without it they are copied, flagged
        // deleted and then expunged as in deleteMails.
        if (connect("move").hasCapability("MOVE")) {
            imapFolder.moveMessages(messages, destination)
        } else {
            imapFolder.copyMessages(messages, destination)
            imapFolder.setFlags(messages, Flags(Flags.Flag.DELETED), true)
            if (connect("move").hasCapability("UIDPLUS")) imapFolder.expunge(messages) else imapFolder.expunge()
        }
    }

    // UIDs no longer in the folder are dropped, while a non-numeric id throws from uid.
    private fun findMessages(imapFolder: IMAPFolder, ids: List<MessageId>): Array<Message> =
        imapFolder.getMessagesByUID(ids.map { uid(it) }.toLongArray()).filterNotNull().toTypedArray()

    /**
     * Mails from index from up to to, newest first; index 0 is the mail with the highest sequence
     * number.
     */
    private fun listMessages(folder: FolderId, imapFolder: IMAPFolder, total: Int, from: Int, to: Int): List<Email> {
        // Index 0 maps to the highest sequence number. With total=120, from=0 and to=50, messages
        // 71..120 are read and returned as 120 down to 71. With from=100 and to=150, low is
        // clamped to 1 and 20 mails come back. With from=120, high is 0 and the result is empty.
        val high = total - from
        if (high < 1 || to <= from) return emptyList()
        val low = (total - to + 1).coerceAtLeast(1)
        val messages = imapFolder.getMessages(low, high)
        imapFolder.fetch(messages, listProfile())
        return messages.reversed().map { toEmail(folder, imapFolder, it as MimeMessage, true) }
    }

    // CONTENT_INFO brings the body structure, so MailStructure can be built without downloading
    // parts.
    private fun listProfile() = FetchProfile().apply {
        add(FetchProfile.Item.ENVELOPE)
        add(FetchProfile.Item.FLAGS)
        add(FetchProfile.Item.CONTENT_INFO)
        add(UIDFolder.FetchProfileItem.UID)
    }

    private fun toEmail(folder: FolderId, imapFolder: IMAPFolder, message: MimeMessage, withContent: Boolean): Email {
        val flags = message.flags
        val structure = MailStructure(message)
        // An HTML part is preferred over plain text as the body.
        val bodyPart = structure.html ?: structure.plain
        val isHtml = structure.html != null
        // The body is read only when requested, and becomes "" if the mail has no text part;
        // without content, body and preview are both null.
        val body = if (withContent) bodyPart?.let { readText(it) } ?: "" else null

        // The id is the UID as text, which uid parses back. The date is the received date, then
        // the sent date, then now. The preview strips HTML only from HTML bodies, then collapses
        // whitespace, trims and keeps at most 250 characters. The sender is the first From
        // address, or an empty address.
        return Email(
            src,
            account.email,
            folder.id,
            folder.id,
            imapFolder.getUID(message).toString(),
            message.messageID.orEmpty(),
            flags.contains(Flags.Flag.SEEN),
            flags.contains(Flags.Flag.ANSWERED),
            flags.contains(FLAG_FORWARDED),
            flags.contains(Flags.Flag.FLAGGED),
            flags.contains(Flags.Flag.DELETED),
            structure.attachments.isNotEmpty(),
            toAddressList(message.from?.toList()).firstOrNull()?.toEmailAddress() ?: EmailAddress(null, null),
            message.subject,
            DateTime(message.receivedDate ?: message.sentDate ?: Date()),
            body?.let { contentToPlainText(it, !isHtml).replace(WHITESPACE, " ").trim().take(PREVIEW_LENGTH) },
            body,
            (if (isHtml) EmailMimeType.HTML_MAIL else EmailMimeType.TEXT_MAIL).value,
            toAddressList(message.getRecipients(Message.RecipientType.TO)?.toList()).map { it.toEmailAddress() },
            toAddressList(message.getRecipients(Message.RecipientType.CC)?.toList()).map { it.toEmailAddress() },
            toAddressList(message.getRecipients(Message.RecipientType.BCC)?.toList()).map { it.toEmailAddress() },
            structure.attachments.map { (section, part) ->
                EmailAttachment(part.fileName?.let { MimeUtility.decodeText(it) }, section, baseType(part.contentType))
            },
            null
        )
    }

    private fun toEmailFolder(folder: IMAPFolder): EmailFolder {
        val fullName = folder.fullName
        val separator = folder.separator
        // A separator of char 0 means the server has no hierarchy. For example, "INBOX/Archive"
        // with '/' gives path [INBOX, Archive], a tab-joined path, parent INBOX mapped to
        // INBOX_ID, and, if it has the archive attribute, the archive-under-inbox flag.
        val path = if (separator == 0.toChar()) listOf(fullName) else fullName.split(separator)
        val parentName = path.dropLast(1).joinToString(separator.toString())
        val archive = hasAttribute(folder, FOLDER_ATTRIBUTE_ARCHIVE)

        return EmailFolder(
            src,
            account.email,
            folderId(fullName),
            folder.name,
            path.joinToString("\t"),
            fullName,
            null,
            when {
                // Whether the folder has children is known only from these attributes; with
                // neither, it stays null.
                hasAttribute(folder, "\\HasChildren") -> true
                hasAttribute(folder, "\\HasNoChildren") -> false
                else -> null
            },
            hasAttribute(folder, FOLDER_ATTRIBUTE_ALL),
            archive,
            hasAttribute(folder, FOLDER_ATTRIBUTE_DRAFTS),
            hasAttribute(folder, FOLDER_ATTRIBUTE_FLAGGED),
            hasAttribute(folder, FOLDER_ATTRIBUTE_JUNK),
            hasAttribute(folder, FOLDER_ATTRIBUTE_SENT),
            fullName == trashFolder,
            !isSelectable(folder),
            null,
            parentName.takeIf { it.isNotEmpty() }?.let { folderId(it) },
            fullName.equals(INBOX, ignoreCase = true),
            archive && parentName.equals(INBOX, ignoreCase = true)
        )
    }

    private fun hasAttribute(folder: IMAPFolder, attribute: String) =
        folder.attributes.any { it.equals(attribute, ignoreCase = true) }

    // Selectable means the folder is not \Noselect and its type says it can hold messages.
    private fun isSelectable(folder: IMAPFolder) =
        !hasAttribute(folder, FOLDER_ATTRIBUTE_NOSELECT) && (folder.type and Folder.HOLDS_MESSAGES) != 0

    // INBOX_ID and the server's INBOX map onto each other, e.g. "inbox" gives "::INBOX::", which
    // maps back to "INBOX"; all other names pass through unchanged.
    private fun folderName(folder: FolderId) = if (folder.id == INBOX_ID) INBOX else folder.id

    private fun folderId(fullName: String) = if (fullName.equals(INBOX, ignoreCase = true)) INBOX_ID else fullName

    // A non-numeric id is reported as a missing mail.
    private fun uid(id: MessageId): Long =
        id.id.toLongOrNull() ?: throw JavaMailError("invalid mail id: ${id.id}", IMAPConnector.ERROR_MESSAGE_NOT_FOUND)

    // Stream content is decoded as UTF-8; multipart content is flattened with its strings kept
    // unchanged.
    private fun readText(part: Part): String = when (val content = part.content) {
        is String -> content
        is InputStream -> content.use { it.readBytes().toString(Charsets.UTF_8) }
        else -> contentToPlainText(content, true)
    }

    // Keeps the lower-cased type without parameters, e.g. "Text/Plain; charset=utf-8" gives
    // "text/plain".
    private fun baseType(contentType: String?): String? = contentType?.substringBefore(';')?.trim()?.lowercase()

    // Keeps the text after the last slash or backslash, e.g. "a/b\c.pdf" gives "c.pdf"; "." and
    // ".." become "_" and "__".
    private fun lastPathSegment(name: String): String {
        val segment = name.substringAfterLast('/').substringAfterLast('\\')
        return if (segment == "." || segment == "..") segment.replace('.', '_') else segment
    }

    /**
     * Body and attachment parts of a mail, read from its structure without loading contents. The
     * first html and the first plain text part that are not attachments are the body; every other
     * leaf part is an attachment, named by its IMAP section number ("1", "2.1", ...).
     */
    private class MailStructure(message: Part) {
        /**
         * First inline HTML part found in walk order; later HTML parts are treated as attachments.
         */
        var html: Part? = null
        var plain: Part? = null
        val attachments = mutableListOf<Pair<String, Part>>()

        init {
            // The walk starts with an empty section, so the top-level parts are numbered "1", "2",
            // and so on.
            walk(message, "")
        }

        private fun walk(part: Part, section: String) {
            if (part.isMimeType("multipart/*")) {
                val multipart = part.content as Multipart
                for (i in 0 until multipart.count) {
                    // Section numbers are dotted and start at 1, e.g. the second part inside the
                    // first part is "1.2".
                    walk(multipart.getBodyPart(i), if (section.isEmpty()) "${i + 1}" else "$section.${i + 1}")
                }
                return
            }

            // Only an explicit attachment disposition excludes a text part from becoming the body.
            val isAttachment = Part.ATTACHMENT.equals(part.disposition, ignoreCase = true)
            when {
                !isAttachment && part.isMimeType("text/html") && html == null -> html = part
                !isAttachment && part.isMimeType("text/plain") && plain == null -> plain = part
                else -> attachments += section.ifEmpty { "1" } to part
            }
        }
    }

    /**
     * Hands every line written to it to the log under tag.
     */
    private class LogOutputStream(private val tag: String) : OutputStream() {
        /**
         * Bytes of the current line, collected until a newline arrives.
         */
        private val line = ByteArrayOutputStream()

        override fun write(b: Int) {
            // A newline logs the collected line and is itself dropped; all other bytes, including
            // '\r', are buffered.
            if (b == '\n'.code) flush() else line.write(b)
        }

        /**
         * Logs the pending line if there is one and starts a new one; an empty buffer logs
         * nothing.
         */
        override fun flush() {
            if (line.size() > 0) {
                Logger.d(tag, line.toString())
                line.reset()
            }
        }
    }
}
