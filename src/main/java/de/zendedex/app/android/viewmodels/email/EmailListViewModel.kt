/*
 * Keeps a paged, live list of the mails in one account folder and runs the chain of backend
 * fetches that fills it. select() is the only place that changes account and folder: it stores the
 * choice in the default shared preferences, resets paging, clears the selection and deleted mails,
 * and re-attaches the database observer through observeSource(). load() fetches accounts, then
 * folders, then mails, and calls select() whenever the current choice is missing. loadMore()
 * widens the window and re-queries the same folder. The database source is observed forever, so it
 * must be detached before each new query and in onCleared().
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.preference.PreferenceManager
import de.zendedex.app.android.backend.email.INBOX_ID
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.observeForeverOnce
import org.joda.time.DateTime

/**
 * The mails of the selected account and folder, newest first, loaded page by page. The selection
 * is remembered across starts.
 */
class EmailListViewModel(application: Application) : EmailSelectableViewModel<List<Email>, Boolean>(application) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)
    /**
     * Upper bound passed to getEmails and loadMails; it starts at one page (20) and grows by 20
     * with each loadMore, so after two calls it is 60.
     */
    private var pageEnd = PAGE_SIZE
    /**
     * Current database query, held so that its forever-observer can be removed when the selection
     * or the page window changes.
     */
    private var source: LiveData<List<Email>>? = null
    /**
     * Copies every database emission into emails, which get() returns.
     */
    private val sourceObserver = Observer<List<Email>> { emails.value = it }
    /**
     * Null when the selected account is empty, which makes folder report null.
     */
    private val selectedFolder = MutableLiveData<EmailRepository.EmailFolderKey?>()
    /**
     * Set while a loadMore request runs; cleared by the callback given to observeForeverOnce on
     * that request's result.
     */
    private var isLoadingMore = false

    val folderKey: LiveData<EmailRepository.EmailFolderKey?> = selectedFolder

    /**
     * Builds a new LiveData on every read from the key current at that moment, so an observer
     * taken before a later select() keeps following the old folder; with no key it is a LiveData
     * holding null.
     */
    val folder: LiveData<EmailFolderWithUnread?> get() = selectedFolder.value?.let { key ->
        repository.getFolders(key.account).map { folders -> folders?.firstOrNull { it.folder.id == key.folder }?.folder }
    } ?: MutableLiveData(null)

    /**
     * Selects the given account and folder, or the remembered ones when account is null.
     */
    fun init(account: String?, folderId: String?) {
        // Example: init(null, null) reselects the remembered account and folder; init("a", null)
        // selects account a with an empty folder id, which load() later replaces by the inbox.
        val selectedAccount = account ?: preferences.getString(PREF_ACCOUNT, null) ?: ""
        val selected = if (account != null) folderId ?: "" else preferences.getString(PREF_FOLDER, null) ?: ""
        select(selectedAccount, selected)
    }

    /**
     * Order matters: account and id must be set before observeSource() reads them. Paging,
     * selection and deleted mails are reset because they belong to the previous folder.
     */
    fun select(account: String, folderId: String) {
        this.account = account
        this.id = folderId
        preferences.edit().putString(PREF_ACCOUNT, account).putString(PREF_FOLDER, folderId).apply()
        pageEnd = PAGE_SIZE
        deselectAll()
        deletedMails.clear()
        // An empty account gives a null key, so folder turns into a null LiveData while
        // observeSource() empties the list.
        selectedFolder.value = EmailRepository.EmailFolderKey(account, folderId).takeIf { account.isNotEmpty() }
        observeSource()
    }

    private fun observeSource() {
        source?.removeObserver(sourceObserver)
        source = null
        // Without both account and folder there is nothing to query; an empty list is published so
        // the previous folder's mails do not stay visible.
        if (account.isEmpty() || id.isEmpty()) {
            emails.value = emptyList()
            return
        }
        // Always queries from 0 to pageEnd, so each widening re-reads the whole window instead of
        // appending to it.
        source = repository.getEmails(EmailRepository.EmailFolderKey(account, id), 0, pageEnd).also {
            it.observeForever(sourceObserver)
        }
    }

    override fun get(): LiveData<List<Email>> = emails

    override fun hasData(): Boolean = !emails.value.isNullOrEmpty()

    @Suppress("UNCHECKED_CAST")
    override fun lastUpdated(): LiveData<DateTime?> =
        repository.getLastUpdated(EmailRepository.EmailFolderKey(account, id)) as LiveData<DateTime?>

    /**
     * Reads the accounts, then the folders of the selected account, then the first page of mails;
     * without a selection the first account's inbox is taken.
     */
    override fun load(manual: Boolean): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()
        observeForeverOnce(repository.fetchImapLoginData(manual)) { login ->
            val accounts = repository.database.getAccounts()
            // The count delivered with the login data takes precedence over the number of stored
            // accounts.
            dataSizeHint = login.data?.second ?: accounts.size
            if (accounts.isEmpty()) {
                select("", "")
                result.value = Repository.Result(login.status, login.data?.first)
                return@observeForeverOnce
            }
            // A remembered account that is no longer stored is replaced by the first one, with an
            // empty folder so that the inbox step below runs.
            if (accounts.none { it.email == account }) select(accounts.first().email, "")
            // Fixes the account that the folder fetch and the mail load are issued for.
            val key = account
            observeForeverOnce(repository.fetchFolders(key, manual)) { folders ->
                if (!folders.status.isSuccess) {
                    result.value = folders
                    return@observeForeverOnce
                }
                if (id.isEmpty()) {
                    val inbox: String? = repository.database.getInbox(key)
                    // Falls back to INBOX_ID when the database knows no inbox for the account.
                    select(key, inbox ?: INBOX_ID)
                }
                pageEnd = maxOf(pageEnd, PAGE_SIZE)
                // Reads the whole window from 0, not one page, so a refresh after scrolling keeps
                // the widened list; manual is passed for both flags.
                observeForeverOnce(repository.loadMails(EmailRepository.EmailFolderKey(key, id), 0, pageEnd, manual, manual)) {
                    result.value = it
                }
            }
        }
        return result
    }

    /**
     * Shows and loads the next page; nothing happens while a page is still loading.
     */
    fun loadMore(): LiveData<Repository.Result<Boolean>>? {
        // Returns null instead of a result when a page is still loading or nothing is selected, so
        // callers must handle null.
        if (isLoadingMore || account.isEmpty() || id.isEmpty()) return null
        isLoadingMore = true
        // Example: with pageEnd 40, the database query is widened to 0..60 first, and the backend
        // is then asked for 40..60, so stored rows appear before the download ends.
        val from = pageEnd
        pageEnd += PAGE_SIZE
        observeSource()
        val result = repository.loadMails(EmailRepository.EmailFolderKey(account, id), from, pageEnd, false, true)
        observeForeverOnce(result) { isLoadingMore = false }
        return result
    }

    fun isLoadingMore(): Boolean = isLoadingMore

    override fun onCleared() {
        source?.removeObserver(sourceObserver)
        super.onCleared()
    }

    /**
     * PAGE_SIZE sets the window step; the two keys name the stored account and folder entries.
     */
    private companion object {
        const val PAGE_SIZE = 20
        const val PREF_ACCOUNT = "pref.email.selected.account"
        const val PREF_FOLDER = "pref.email.selected.folder"
    }
}
