/*
 * Runs email searches for one account and folder. init stores the search options, account and
 * folder id, and wires lastUpdated from the repository. search queries the repository and turns on
 * online search; searchOnServer then adds server results and turns it off again. Both post into
 * the shared emails LiveData and return a fresh LiveData that gets one success Result when the
 * repository emits a non-null value. init must run before clear, a search or lastUpdated, because
 * they read lateinit fields.
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.repository.Repository.Result
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.postWithAppend
import de.zendedex.app.base.tools.postWithClear
import de.zendedex.app.base.tools.repost
import org.joda.time.DateTime

class EmailSearchViewModel(
        application: Application
): EmailSelectableViewModel<List<Email>, Boolean>(application) {

    var query: String = ""

    var isLoading: Boolean = false
    var isSearching: Boolean = false
    var isSearchingOnline: Boolean = false
    lateinit var searchOptions: SearchOptions
    private lateinit var lastUpdated: LiveData<DateTime?>

    override fun lastUpdated(): LiveData<DateTime?> = lastUpdated

    override fun hasData(): Boolean {
        // True only when the list exists and has at least one item; a null value counts as no
        // data.
        return emails.value?.let { !it.isEmpty() } ?: false
    }

    /**
     * Fetches nothing: it ignores manual and at once posts a successful REMOTE result.
     */
    override fun load(manual: Boolean): LiveData<Result<Boolean>> {
        return MutableLiveData<Result<Boolean>>().also {
            it.postValue(Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
        }
    }

    override fun get(): LiveData<List<Email>> = emails

    /**
     * A null account or id is stored as an empty string, which the searches turn back into null.
     */
    fun init(searchOptions: SearchOptions, account: String?, id: String?) {
        this.searchOptions = searchOptions
        this.account = account ?: ""
        this.id = id ?: ""

        // The returned LiveData is stored as the lastUpdated field.
        lastUpdated = repository.getLastUpdated(EmailRepository.EmailFolderKey(account = account
            ?: "", folder = id ?: "")) as LiveData<DateTime?>
    }

    /**
     * Also turns off online search and posts an empty list; isSearching is left as it was.
     */
    fun clear() {
        query = ""
        isLoading = false
        this.searchOptions.canSearchOnline = false
        emails.postValue(listOf())
    }

    fun hasQuery(): Boolean {
        return !query.isBlank()
    }

    fun reloadSearch() {
        search(query)
    }

    fun search(query: String): LiveData<Result<Boolean>> {
        // A blank or whitespace-only query clears the state and reports success without querying
        // the repository.
        if (query.trim().isBlank()) {
            clear()
            return MutableLiveData<Result<Boolean>>().also {
                it.postValue(Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
            }
        }

        return MutableLiveData<Result<Boolean>>().also { result ->
            this.query = query.trim()

            // Old results are cleared before the new ones are appended.
            emails.postWithClear()
            isLoading = true
            isSearching = true

            // an empty account or folder id means "search everywhere"
            val account = if (this.account == "") null else this.account
            val id = if (this.id == "") null else this.id

            repository.search(account = account, id = id, query = this.query).observeOnce {
                if (it != null) {
                    searchOptions.canSearchOnline = true
                    isSearching = false
                    isLoading = false

                    // Results whose id is in deletedMails are dropped before they are appended.
                    emails.postWithAppend(it.filterNot { deletedMails.contains(it.id) }) { it.key }
                    result.postValue(Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
                }
            }
        }
    }

    fun searchOnServer(): LiveData<Result<Boolean>> {
        return MutableLiveData<Result<Boolean>>().also { result ->
            isLoading = true
            isSearching = true
            searchOptions.canSearchOnline = false

            emails.repost()

            val account = if (this.account == "") null else this.account
            val id = if (this.id == "") null else this.id

            // Uses the trimmed query stored by the last search call, since this method takes no
            // query argument.
            repository.serverSearch(account = account, id = id, query = query).observeOnce {
                if (it != null) {
                    searchOptions.canSearchOnline = false
                    isLoading = false
                    isSearching = false

                    // Server results are appended without the deletedMails filter that the local
                    // search applies.
                    emails.postWithAppend(it.getEmails()) { it.key }
                    result.postValue(Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
                }
            }

        }
    }

    class SearchOptions(var canSearchOnline: Boolean = false)

}
