package de.zendedex.app.android.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.zendedex.app.base.Constants
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailAccountWithUnread
import de.zendedex.app.base.database.model.email.EmailFolder
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread
import de.zendedex.app.base.database.model.email.EmailMessageCompose
import de.zendedex.app.base.database.model.email.EmailMessageCount
import de.zendedex.app.base.database.model.email.EmailMessageWithPhotos
import de.zendedex.app.base.database.model.email.EmailPortalTemplate
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment
import de.zendedex.app.base.database.model.email.EmailTemplate
import de.zendedex.app.base.database.model.email.EmailTemplateAttachment
import de.zendedex.app.base.database.model.email.EmailTemplateLastSelected
import de.zendedex.app.base.database.model.email.EmailUpdate
import de.zendedex.app.base.database.model.email.UuidDatePair
import de.zendedex.app.base.model.LocalPhoto
import org.joda.time.DateTime

@Dao
abstract class EmailDAO {

    /**
     * Soft-deleted rows (deleted = 1) are excluded here and in most reads below, so a row stays
     * hidden from the lists while it still exists in the table.
     */
    @Query("SELECT * from email_emails WHERE deleted = 0")
    abstract fun getEmailsAsync(): LiveData<List<Email>>

    /**
     * LIKE matches only what the caller puts in query, so wildcards such as '%' must already be in
     * the string. SQLite's LIKE ignores case for ASCII letters only.
     */
    @Query("SELECT * from email_emails WHERE deleted = 0 AND (previewBody LIKE :query OR `to` LIKE :query OR `from` LIKE :query OR `bcc` LIKE :query OR `cc` LIKE :query OR `subject` LIKE :query)")
    abstract fun search(query: String): LiveData<List<Email>>

    @Query("SELECT * from email_emails WHERE account = :account AND deleted = 0 AND (previewBody LIKE :query OR `to` LIKE :query OR `from` LIKE :query OR `bcc` LIKE :query OR `cc` LIKE :query OR `subject` LIKE :query)")
    abstract fun searchInAccount(account: String, query: String): LiveData<List<Email>>

    @Query("SELECT * from email_emails WHERE folder = :folder AND deleted = 0 AND (previewBody LIKE :query OR `to` LIKE :query OR `from` LIKE :query OR `bcc` LIKE :query OR `cc` LIKE :query OR `subject` LIKE :query)")
    abstract fun searchInFolderAllAccounts(folder: String, query: String): LiveData<List<Email>>

    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder AND deleted = 0 AND (previewBody LIKE :query OR `to` LIKE :query OR `from` LIKE :query OR `bcc` LIKE :query OR `cc` LIKE :query OR `subject` LIKE :query)")
    abstract fun searchInFolder(account: String, folder: String, query: String): LiveData<List<Email>>

    @Query("SELECT * from email_emails WHERE account = :account AND deleted = 0")
    abstract fun getEmailsAsync(account: String): LiveData<List<Email>>

    /**
     * LIMIT is to - from and OFFSET is from, so the range is half-open in newest-first order. For
     * example, from = 20 and to = 40 returns 20 rows, from the 21st to the 40th newest mail. If to
     * <= from, no rows are returned.
     */
    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder AND deleted = 0 ORDER BY date DESC LIMIT ((:to - :from)) OFFSET :from")
    abstract fun getEmailsByIndex(
        account: String,
        folder: String,
        from: Int,
        to: Int
    ): LiveData<List<Email>>

    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder and id = :id")
    abstract fun getEmail(account: String, folder: String, id: String): LiveData<Email?>

    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder and id = :id")
    abstract fun getEmailSync(account: String, folder: String, id: String): Email?

    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder and id in (:ids)")
    abstract fun getEmailsById(account: String, folder: String, ids: List<String>): List<Email>

    /**
     * Returns the next newer mail by date within the same account and folder. A mail with exactly
     * the same date as the current one is skipped. If id is not found, the subquery yields NULL
     * and the result is null.
     */
    @Query("SELECT id FROM email_emails WHERE date > (SELECT date from email_emails WHERE id = :id AND account = :account AND folder = :folder LIMIT 1) AND account = :account AND folder = :folder AND deleted = 0 ORDER BY date ASC LIMIT 1")
    abstract fun getMailNextUUID(account: String, folder: String, id: String): LiveData<String?>

    /**
     * This is the mirror of getMailNextUUID: it returns the next older mail. Mails with an equal
     * date are skipped here too.
     */
    @Query("SELECT id FROM email_emails WHERE date < (SELECT date from email_emails WHERE id = :id AND account = :account AND folder = :folder LIMIT 1) AND account = :account AND folder = :folder AND deleted = 0 ORDER BY date DESC LIMIT 1")
    abstract fun getMailPreviousUUID(account: String, folder: String, id: String): LiveData<String?>

    @Query("SELECT * FROM email_accounts")
    abstract fun getAccounts(): List<EmailAccount>

    @Query("SELECT * FROM email_accounts")
    abstract fun getAccountsAsync(): LiveData<List<EmailAccount>>

    /**
     * Because of the LEFT JOIN, an account with no unread mails gets a NULL unread value, not 0.
     * This count includes soft-deleted rows, because it filters on read only.
     */
    @Query("SELECT a.email, b.unread unread, a.expandedInList expanded FROM email_accounts a LEFT JOIN (SELECT account, count(*) unread FROM email_emails WHERE read = 0 GROUP BY account) b ON a.email = b.account")
    abstract fun getAccountsAsyncUnread(): LiveData<List<EmailAccountWithUnread>>

    /**
     * Unlike the per-account join above, this count leaves out soft-deleted mails.
     */
    @Query("SELECT count(*) FROM email_emails WHERE read = 0 AND deleted = 0")
    abstract fun getUnreadEmailCount(): LiveData<Int>

    /**
     * sum() over no matching rows gives NULL, so the LiveData can emit null instead of 0. Only
     * counts for accounts that still exist are added up.
     */
    @Query("SELECT sum(unread) FROM email_message_count WHERE account IN (SELECT email FROM email_accounts) AND inbox = 1")
    abstract fun getUnreadEmailCountByCount(): LiveData<Int>

    /**
     * This reads from the stored server counts in email_message_count, not from local mail rows.
     * Only inbox rows are counted, and an account with no rows gets a NULL unread value.
     */
    @Query("SELECT a.email, b.unread unread, a.expandedInList expanded FROM email_accounts a LEFT JOIN (SELECT account, sum(unread) unread FROM email_message_count WHERE inbox = 1 GROUP BY account) b ON a.email = b.account")
    abstract fun getAccountsAsyncUnreadCount(): LiveData<List<EmailAccountWithUnread>>

    @Query("SELECT * FROM email_folders WHERE account = :account")
    abstract fun getFolders(account: String): List<EmailFolder>

    @Query("SELECT * FROM email_folders WHERE account = :account AND id = :id LIMIT 1")
    abstract fun getFolder(account: String, id: String): EmailFolder

    /**
     * The count subquery renames path to folder and joins it on the folder id, so the count
     * matches only where a count row's path equals the folder's id. A folder without counts gets a
     * NULL unread value.
     */
    @Query("SELECT a.account account, a.id id, a.name name, a.path path, a.full_name full_name, a.has_children has_children, a.`all` `all`, a.archive archive, a.drafts drafts, a.flagged flagged, a.junk junk, a.sent sent, a.trash trash, a.noselect noselect, b.unread unread, a.inbox inbox, a.parentId parentId, a.hidden hidden, a.inboxArchive inboxArchive FROM email_folders a LEFT JOIN (SELECT account, path folder, sum(unread) unread FROM email_message_count GROUP BY account, folder) b ON a.account = b.account AND a.id = b.folder WHERE a.account = :account and a.id = :id LIMIT 1")
    abstract fun getFolderUnread(account: String, id: String): EmailFolderWithUnread?

    @Query("SELECT a.account account, a.id id, a.name name, a.path path, a.full_name full_name, a.has_children has_children, a.`all` `all`, a.archive archive, a.drafts drafts, a.flagged flagged, a.junk junk, a.sent sent, a.trash trash, a.noselect noselect, b.unread unread, a.inbox inbox, a.parentId parentId, a.hidden hidden, a.inboxArchive inboxArchive FROM email_folders a LEFT JOIN (SELECT account, folder, count(*) unread FROM email_emails WHERE read = 0 GROUP BY account, folder) b ON a.account = b.account AND a.id = b.folder WHERE a.inbox = 1")
    abstract fun getInboxesUnread(): LiveData<List<EmailFolderWithUnread>>

    /**
     * This is the count-table variant of getFoldersUnread. It uses the same path-to-id join as
     * getFolderUnread.
     */
    @Query("SELECT a.account account, a.id id, a.name name, a.path path, a.full_name full_name, a.has_children has_children, a.`all` `all`, a.archive archive, a.drafts drafts, a.flagged flagged, a.junk junk, a.sent sent, a.trash trash, a.noselect noselect, b.unread unread, a.inbox inbox, a.parentId parentId, a.hidden hidden, a.inboxArchive inboxArchive FROM email_folders a LEFT JOIN (SELECT account, path folder, sum(unread) unread FROM email_message_count GROUP BY account, folder) b ON a.account = b.account AND a.id = b.folder WHERE a.account = :account")
    abstract fun getFoldersWithUnreadAsyncCount(account: String): LiveData<List<EmailFolderWithUnread>>

    /**
     * Unread is counted from local mail rows with read = 0. Soft-deleted mails are still included.
     */
    @Query("SELECT a.account account, a.id id, a.name name, a.path path, a.full_name full_name, a.has_children has_children, a.`all` `all`, a.archive archive, a.drafts drafts, a.flagged flagged, a.junk junk, a.sent sent, a.trash trash, a.noselect noselect, b.unread unread, a.inbox inbox, a.parentId parentId, a.hidden hidden, a.inboxArchive inboxArchive FROM email_folders a LEFT JOIN (SELECT account, folder, count(*) unread FROM email_emails WHERE read = 0 GROUP BY account, folder) b ON a.account = b.account AND a.id = b.folder WHERE a.account = :account")
    abstract fun getFoldersUnread(account: String): LiveData<List<EmailFolderWithUnread>>

    /**
     * Lists every folder of every account, each with its stored unread sum.
     */
    @Query("SELECT a.account account, a.id id, a.name name, a.path path, a.full_name full_name, a.has_children has_children, a.`all` `all`, a.archive archive, a.drafts drafts, a.flagged flagged, a.junk junk, a.sent sent, a.trash trash, a.noselect noselect, b.unread unread, a.inbox inbox, a.parentId parentId, a.hidden hidden, a.inboxArchive inboxArchive FROM email_folders a LEFT JOIN (SELECT account, path folder, sum(unread) unread FROM email_message_count GROUP BY account, folder) b ON a.account = b.account AND a.id = b.folder")
    abstract fun getAllFoldersAllAccountsUnreadCount(): LiveData<List<EmailFolderWithUnread>>

    @Query("SELECT id FROM email_folders WHERE account = :account AND inbox = 1 LIMIT 1")
    abstract fun getInbox(account: String): String

    /**
     * Passing an empty folder widens the query to all folders of the account. The result is null
     * when no row matches.
     */
    @Query("SELECT min(`date`) as `min` FROM email_emails WHERE account = :account AND (:folder = '' OR folder = :folder) AND deleted = 0 AND src = :src ORDER BY id")
    abstract fun getEmailIdsDateMin(src: String, account: String, folder: String): DateTime?

    @Query("SELECT max(`date`) as `max` FROM email_emails WHERE account = :account AND (:folder = '' OR folder = :folder) AND deleted = 0 AND src = :src ORDER BY id")
    abstract fun getEmailIdsDateMax(src: String, account: String, folder: String): DateTime?

    @Query("SELECT `id` FROM email_emails WHERE account = :account AND (:folder = '' OR folder = :folder) AND deleted = 0 AND src = :src ORDER BY id")
    abstract fun getEmailIds(src: String, account: String, folder: String): List<String>

    /**
     * Soft-deleted mails are included here, unlike in the other id queries.
     */
    @Query("SELECT id FROM email_emails WHERE account = :account AND folder = :folder ORDER by date DESC")
    abstract fun getEmailIdsInFolder(account: String, folder: String): LiveData<List<String>>

    /**
     * Both bounds are inclusive.
     */
    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder AND deleted = 0 AND date >= :from AND date <= :to")
    abstract fun getEmailsByDate(
        account: String,
        folder: String,
        from: DateTime,
        to: DateTime
    ): List<Email>

    @Query("SELECT id FROM email_emails WHERE account = :account AND folder = :folder AND deleted = 0 AND src = :src ORDER BY id")
    abstract fun getEmailIdsAsync(src: String, account: String, folder: String): LiveData<List<String>>

    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder AND deleted = 0")
    abstract fun getEmailsByFolder(account: String, folder: String): List<Email>

    @Query("SELECT * from email_emails WHERE account = :account AND folder = :folder AND deleted = 0")
    abstract fun getEmailsAsync(account: String, folder: String): LiveData<List<Email>>

    /**
     * Updates only the folder row matching both account and id. Nothing happens when no row
     * matches.
     */
    @Query("UPDATE email_folders SET most_recent_uuid = :uuid WHERE account = :account AND id = :folder")
    abstract fun updateFolderRecentUUID(account: String, folder: String, uuid: String)

    /**
     * Returns the newest mail of this source in the folder, or null when it has none.
     */
    @Query("SELECT id, date FROM email_emails WHERE src = :src AND account = :account AND folder = :folder ORDER by date DESC LIMIT 1")
    abstract fun getMostRecentUUID(src: String, account: String, folder: String): UuidDatePair?

    @Transaction
    @Query("SELECT * FROM email_message_compose")
    abstract fun getEmailDrafts(): LiveData<List<EmailMessageWithPhotos>>

    @Transaction
    @Query("SELECT * FROM email_message_compose WHERE id = :id")
    abstract fun getEmailDraft(id: String): LiveData<EmailMessageWithPhotos>

    /**
     * Counts all stored drafts across accounts.
     */
    @Query("SELECT count(*) FROM email_message_compose")
    abstract fun getDraftCount(): LiveData<Int>

    /**
     * An empty folder string applies the update to all folders of the account.
     */
    @Query("UPDATE email_emails SET read = :value WHERE account = :account AND (:folder = '' OR folder = :folder) AND id in (:id) AND src = :src")
    abstract fun _updateEmailSeenFlag(
        src: String,
        account: String,
        folder: String?,
        id: List<String>,
        value: Boolean
    )

    /**
     * SQLite limits host parameters per statement (999 by default). Chunks of 900 ids leave room
     * for the other bound arguments. The chunks run as separate statements, so they are not atomic
     * unless the caller holds a transaction.
     */
    fun updateEmailSeenFlag(
        src: String,
        account: String,
        folder: String?,
        id: List<String>,
        value: Boolean
    ) {
        id.chunked(900).forEach {
            _updateEmailSeenFlag(src, account, folder, it, value)
        }
    }

    /**
     * An empty folder string applies the update to every folder of the account.
     */
    @Query("UPDATE email_emails SET flag = :value WHERE account = :account AND (:folder = '' OR folder = :folder) AND id in (:id) AND src = :src")
    abstract fun _updateEmailFlagFlag(
        src: String,
        account: String,
        folder: String,
        id: List<String>,
        value: Boolean
    )

    /**
     * Chunked for the same parameter limit as updateEmailSeenFlag.
     */
    fun updateEmailFlagFlag(
        src: String,
        account: String,
        folder: String,
        id: List<String>,
        value: Boolean
    ) {
        id.chunked(900).forEach {
            _updateEmailFlagFlag(src, account, folder, it, value)
        }
    }

    /**
     * There is no empty-folder wildcard here, so the folder must match exactly.
     */
    @Query("UPDATE email_emails SET forward = :value WHERE account = :account AND folder = :folder AND id in (:id) AND src = :src")
    abstract fun _updateEmailForwardFlag(
        src: String,
        account: String,
        folder: String,
        id: List<String>,
        value: Boolean
    )

    /**
     * Chunked for the same parameter limit as updateEmailSeenFlag.
     */
    fun updateEmailForwardFlag(
        src: String,
        account: String,
        folder: String,
        id: List<String>,
        value: Boolean
    ) {
        id.chunked(900).forEach {
            _updateEmailForwardFlag(src, account, folder, it, value)
        }
    }

    /**
     * The folder must match exactly.
     */
    @Query("UPDATE email_emails SET reply = :value WHERE account = :account AND folder = :folder AND id in (:id) AND src = :src")
    abstract fun _updateEmailReplyFlag(
        src: String,
        account: String,
        folder: String,
        id: List<String>,
        value: Boolean
    )

    /**
     * Chunked for the same parameter limit as updateEmailSeenFlag.
     */
    fun updateEmailReplyFlag(
        src: String,
        account: String,
        folder: String,
        id: List<String>,
        value: Boolean
    ) {
        id.chunked(900).forEach {
            _updateEmailReplyFlag(src, account, folder, it, value)
        }
    }

    @Query("UPDATE email_accounts SET notification = :state WHERE email = :account")
    abstract fun updateNotificationState(account: String, state: Boolean)

    @Query("UPDATE email_accounts SET expandedInList = :expanded WHERE email = :account")
    abstract fun updateExpandedInList(account: String, expanded: Boolean)

    /**
     * This moves rows only within the same account and source. The ids list is not chunked, so it
     * is bound by the SQLite parameter limit.
     */
    @Query("UPDATE email_emails SET folder = :value WHERE account = :account AND folder = :folder AND id in (:id) AND src = :src")
    abstract fun moveMails(src: String, account: String, folder: String, id: List<String>, value: String)

    /**
     * This is a hard delete. An empty folder string matches all folders of the account.
     */
    @Query("DELETE FROM email_emails WHERE account = :account AND (:folder = '' OR folder = :folder) AND id IN (:ids)")
    abstract fun _deleteMails(account: String, folder: String, ids: List<String>)

    /**
     * Chunked to stay under the SQLite parameter limit.
     */
    fun deleteMails(account: String, folder: String, ids: List<String>) {
        ids.chunked(900).forEach {
            _deleteMails(account, folder, it)
        }
    }

    /**
     * This soft delete keeps the row but hides it from the queries that filter deleted = 0.
     */
    @Query("UPDATE email_emails SET deleted = 1 WHERE account = :account AND (:folder = '' OR folder = :folder) AND id IN (:ids)")
    abstract fun _markDeleted(account: String, folder: String, ids: List<String>)

    /**
     * Chunked to stay under the SQLite parameter limit.
     */
    fun markDeleted(account: String, folder: String, ids: List<String>) {
        ids.chunked(900).forEach {
            _markDeleted(account, folder, it)
        }
    }

    @Query("DELETE FROM email_emails")
    abstract fun deleteAllEmails()

    @Query("DELETE FROM email_emails WHERE account = :account AND folder = :folder")
    abstract fun deleteMails(account: String, folder: String)

    /**
     * An empty id list returns without touching anything. A single "-1" wipes every mail in the
     * folder, whatever its source. Otherwise the stored ids of this source are used: when the list
     * size equals Constants.DEFAULT_MAIL_DELETE_RANGE, all of them are taken regardless of which
     * ids were passed; any other size keeps only the stored ids that appear in the list. The
     * secondFolder parameter is not used.
     */
    @Transaction
    open fun deleteMails(src: String, account: String, folder: String, id: List<String>, secondFolder: String) {
        if (id.isEmpty()) {
            return
        }
        // An id equal to "-1" acts as a marker and is never looked up as a real mail id.
        if (id.size == 1 && id.first() == "-1") {
            deleteMails(account, folder)
        } else {
            (if (id.size != Constants.DEFAULT_MAIL_DELETE_RANGE) getEmailIds(
                src,
                account,
                folder
            ).filter { id.contains(it) } else getEmailIds(src, account, folder)).chunked(
                900
            ).forEach {
                // Each chunk is first flagged deleted and then hard-deleted. This happens inside
                // the surrounding transaction.
                markDeleted(account, folder, it)
                deleteMails(account, folder, it)
            }
        }
    }

    /**
     * The folder list is bound with '=', not IN, so it is meant for a single folder value.
     */
    @Query("DELETE FROM email_emails WHERE account = :account AND folder = (:folder)")
    abstract fun deleteMails(account: String, folder: List<String>)

    @Query("DELETE FROM email_emails WHERE account IN (:account)")
    abstract fun deleteMails(account: List<String>)

    /**
     * Removes every row whose source differs from src, across all accounts.
     */
    @Query("DELETE FROM email_emails WHERE src != :src")
    abstract fun deleteEmailsWrongSource(src: String)

    @Query("DELETE FROM email_folders WHERE src != :src")
    abstract fun deleteFoldersWrongSource(src: String)

    /**
     * Both deletes run in one transaction, so mails and folders from an old source are removed
     * together or not at all.
     */
    @Transaction
    open fun removeWrongSource(src: String) {
        deleteEmailsWrongSource(src)
        deleteFoldersWrongSource(src)
    }

    @Query("DELETE FROM email_folders")
    abstract fun deleteAllFolders()

    @Query("DELETE FROM email_accounts")
    abstract fun deleteAllAccounts()

    @Query("DELETE FROM email_accounts WHERE email in (:ids)")
    abstract fun deleteAllAccounts(ids: List<String>)

    @Query("DELETE FROM email_folders WHERE account IN(:account)")
    abstract fun deleteFolders(account: List<String>)

    @Query("DELETE FROM email_folders WHERE account = :account AND id IN (:paths)")
    abstract fun deleteFolders(account: String, paths: List<String>)

    @Query("DELETE from email_updates")
    abstract fun deleteAllStatis()

    @Query("DELETE from email_updates where account in (:account)")
    abstract fun deleteAllStatis(account: List<String>)

    @Query("SELECT updatetime from email_updates  WHERE account = :account AND folder = :folder")
    abstract fun getLastUpdated(account: String, folder: String): LiveData<DateTime?>

    @Query("DELETE FROM email_portal_templates")
    abstract fun deleteAllPortalTemplates()

    /**
     * REPLACE overwrites an existing row with the same primary key, including columns the new
     * object leaves null.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEmails(mails: List<Email>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAccounts(accounts: List<EmailAccount>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFolders(folders: List<EmailFolder>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEmailDraft(draft: EmailMessageCompose): Long

    @Query("DELETE FROM email_message_compose WHERE id = :id")
    abstract fun deleteEmailDraft(id: String): Int

    @Query("DELETE FROM email_template_attachment WHERE templateid = :templateId")
    abstract fun deleteTemplateAttachments(templateId: String)

    @Query("SELECT * FROM email_template_attachment WHERE templateid = :templateId")
    abstract fun getTemplateAttachments(templateId: String): LiveData<List<EmailTemplateAttachment>>

    @Query("SELECT * FROM email_template_attachment WHERE id IN (:id) OR identifier IN (:id)")
    abstract fun getTemplateAttachments(id: List<String>): LiveData<List<EmailTemplateAttachment>>

    @Query("SELECT * FROM email_remote_attachment WHERE id IN (:id)")
    abstract fun getAttachments(id: List<String>): LiveData<List<EmailRemoteAttachment>>

    @Query("SELECT * from local_photo WHERE photoId IN (:ids)")
    abstract fun getPhotos(ids: List<String>): LiveData<List<LocalPhoto>>

    @Query("DELETE from local_photo WHERE emailId = :id")
    abstract fun deletePhotoForDraft(id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPhoto(photo: LocalPhoto): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addTemplateAttachment(data: EmailTemplateAttachment): Long

    /**
     * The draft row is written first. Its old photos are then removed and the current ones
     * reinserted, so photos dropped from the draft disappear. A null photos list leaves the draft
     * with no photos.
     */
    @Transaction
    open fun saveEmailDraft(draft: EmailMessageCompose) {
        this.insertEmailDraft(draft)
        this.deletePhotoForDraft(draft.id)
        draft.photos?.forEach {
            // This links each photo to the draft, so deletePhotoForDraft can find it the next time
            // the draft is saved.
            it.emailId = draft.id
            insertPhoto(it)
        }
    }

    /**
     * The given list becomes the full set of accounts. An empty list removes every account and its
     * data.
     */
    @Transaction
    open fun synchronizeAccounts(accounts: List<EmailAccount>) {
        val existingAccounts = getAccounts()
        // Local settings survive a sync. A new account gets notification = true and expandedInList
        // = false.
        val mappedAccounts = accounts.map {
            EmailAccount(it, existingAccounts.find { it2 -> it2.email == it.email }?.notification ?: true, existingAccounts.find { it2 -> it2.email == it.email }?.expandedInList ?: false)
        }
        val removedAccounts = existingAccounts.filterNot {
            mappedAccounts.map { t ->
                t.email
            }.contains(it.email)
        }.map { m -> m.email }

        // Each dependent table is cleared for the removed accounts, so no folders, mails, update
        // times or counts are left without an account.
        if (removedAccounts.isNotEmpty()) {
            deleteAllAccounts(removedAccounts)
            deleteFolders(removedAccounts)
            deleteMails(removedAccounts)
            deleteAllStatis(removedAccounts)
            deleteEmailCounts(removedAccounts)
        }
        // Runs after the removals. REPLACE rewrites existing accounts with the preserved local
        // flags.
        insertAccounts(mappedAccounts)
    }

    /**
     * Folders are inserted first and then pruned per account. An account that has no folder in the
     * list keeps its old folders untouched.
     */
    @Transaction
    open fun synchronizeFolders(folders: List<EmailFolder>) {
        insertFolders(folders)

        folders.groupBy {
            it.account
        }.forEach { (t, u) ->
            val existingFolders = getFolders(t)
            // Removal relies on EmailFolder equality, so a stored folder that differs from every
            // incoming one is deleted.
            val removedFolders =
                existingFolders.filterNot {
                    u.contains(
                        it
                    )
                }

            // Chunked to stay under the SQLite parameter limit.
            removedFolders.chunked(900).forEach {
                    mf ->
                deleteFolders(t, mf.map { it.id })
            }
        }
    }

    /**
     * Runs in one transaction, so removed ids are gone before the new mails are written.
     */
    @Transaction
    open fun synchronizeMails(
        src: String,
        account: String,
        folder: String,
        mails: List<Email>,
        removedIds: List<String>
    ) {
        // Here the folder is also passed as secondFolder, which deleteMails does not read.
        deleteMails(src, account, folder, removedIds, folder)
        // Make sure we don't overwrite our (originally) downloaded complete emails
        val existingMails = mails.map { it.id }.chunked(900).flatMap { getEmailsById(account, folder, it) }
        // A server copy without a body keeps the full body stored earlier. Without this, the
        // REPLACE insert would null it out.
        mails.forEach {
            if (it.htmlBody == null) {
                it.htmlBody = existingMails.find { m -> m.id == it.id }?.htmlBody
            }
        }
        insertEmails(mails)
    }

    /**
     * The template table is fully replaced. An empty list leaves it empty.
     */
    @Transaction
    open fun synchronizePortalTemplates(templates: List<EmailPortalTemplate>) {
        deleteAllPortalTemplates()
        insertPortalTemplates(templates)
    }

    @Query("SELECT * fROM email_portal_templates")
    abstract fun getPortalTemplates(): LiveData<List<EmailPortalTemplate>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPortalTemplates(templates: List<EmailPortalTemplate>)

    @Query("DELETE from email_templates")
    abstract fun deleteAllEmailTemplates()

    @Query("SELECT * FROM email_templates")
    abstract fun getAllEmailTemplates(): LiveData<List<EmailTemplate>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun syncEmailTemplates(templates: List<EmailTemplate>)

    @Query("SELECT * from email_portal_templates where id = :id")
    abstract fun getPortalTemplate(id: Int): LiveData<EmailPortalTemplate>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessageCount(counts: List<EmailMessageCount>): List<Long>

    @Query("DELETE from email_message_count")
    abstract fun deleteAllEmailCounts()

    @Query("DELETE from email_message_count WHERE account IN (:accounts)")
    abstract fun deleteEmailCounts(accounts: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addLastUpdated(data: EmailUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addAttachment(data: EmailRemoteAttachment): Long

    /**
     * Returns at most five rows, newest first.
     */
    @Query("SELECT * FROM email_remote_attachment ORDER BY timestamp DESC LIMIT 5")
    abstract fun getLastFiveAttachments(): LiveData<List<EmailRemoteAttachment>>

    /**
     * Everything runs in one transaction, so a failure in any step leaves all email data as it
     * was. The folder table is cleared twice, by deleteAllFolders and deleteAllEmailFolders.
     */
    @Transaction
    open fun deleteAllEmailData() {
        deleteAllEmails()
        deleteAllAccounts()
        deleteAllFolders()
        deleteAllStatis()
        deleteAllPortalTemplates()
        deleteAllEmailDrafts()
        deleteAllEmailAttachments()
        deleteAllEmailFolders()
        deleteAllEmailPhotos()
        deleteAllEmailTemplates()
        deleteEmailTemplatesLastSelected()
        deleteAllEmailTemplateAttachments()
        deleteAllEmailCounts()
    }

    @Query("DELETE from email_templates_last_selected")
    abstract fun deleteEmailTemplatesLastSelected()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLastSelectedTemplate(template: EmailTemplateLastSelected): Long

    @Query("SELECT * FROM email_templates_last_selected ORDER BY timestamp DESC LIMIT 5")
    abstract fun getLastFiveSelectedEmailTemplates(): LiveData<List<EmailTemplateLastSelected>>

    @Query("DELETE from email_template_attachment")
    abstract fun deleteAllEmailTemplateAttachments()

    @Query("DELETE FROM email_remote_attachment")
    abstract fun deleteAllEmailAttachments()

    @Query("DELETE from email_message_compose")
    abstract fun deleteAllEmailDrafts()

    @Query("DELETE from local_photo")
    abstract fun deleteAllEmailPhotos()

    @Query("DELETE FROM email_folders")
    abstract fun deleteAllEmailFolders()
}
