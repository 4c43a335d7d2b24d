/*
 * Merges the repository's IMAP accounts, folder list and draft count into one live
 * EmailOverviewData and refreshes login data and folders on demand. Each source reposts a snapshot
 * pairing its new value with the other two current values, so any single change refreshes the
 * whole overview.
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.database.model.email.EmailAccountWithUnread
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.observeOnce

import org.joda.time.DateTime

class EmailFolderListViewModel(
        application: Application,
) : EmailSearchBaseViewModel<EmailOverviewData, Boolean>(application) {
    private val lastUpdated = repository.getLastUpdated(EmailRepository.EmailFolderKey("",""))
    private val data = MediatorLiveData<EmailOverviewData>()
    private val accounts = repository.imapAccounts
    private val folders = repository.allFolders
    private val drafts = repository.draftCount

    init {
        // Sibling values may still be null before their sources first emit.
        data.addSource(accounts) { data.postValue(EmailOverviewData(it, folders.value, drafts.value)) }
        data.addSource(folders) { data.postValue(EmailOverviewData(accounts.value, it, drafts.value)) }
        data.addSource(drafts) { data.postValue(EmailOverviewData(accounts.value, folders.value, it)) }
    }

    override fun get(): LiveData<EmailOverviewData> = data
    /**
     * Null counts as empty, so this is true only if some part actually has content.
     */
    override fun hasData(): Boolean =
        accounts.value?.isNotEmpty() ?: false ||
                folders.value?.isNotEmpty() ?: false ||
                (drafts.value ?: 0) > 0

    override fun lastUpdated(): LiveData<DateTime> = lastUpdated
    override fun load(manual: Boolean): LiveData<Repository.Result<Boolean>> {
        val resultData = MutableLiveData<Repository.Result<Boolean>>()
        val loginData = repository.fetchImapLoginData(manual)
        // Runs on the first login result only; if accounts has no value yet, no folders are
        // fetched.
        loginData.observeOnce { accounts.value?.forEach { account -> repository.fetchFolders(account.email, manual) } }
        loginData.observeForever {
            // The pair's second part is the size hint and its first is the result; missing data
            // gives a hint of 0.
            dataSizeHint = it.data?.second ?: 0
            resultData.postValue(Repository.Result(it.status, it.data?.first))
        }
        return resultData
    }

    fun updateExpandedInList(email: String, expanded: Boolean) = repository.updateExpandedInList(email, expanded)
}
