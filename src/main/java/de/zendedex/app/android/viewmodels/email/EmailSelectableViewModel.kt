/*
 * Applies repository actions (read state, flags, move, delete) to the emails whose ids are
 * selected, within the account and folder held in account and id. Selected ids are matched against
 * the current value of emails. Move and delete watch the repository result once, record successful
 * ids in deletedMails and pass the result on through a new LiveData.
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.observeForeverOnce

import org.joda.time.DateTime

abstract class EmailSelectableViewModel<T, U>(application: Application) :
    EmailSearchBaseViewModel<T, U>(application) {

    /**
     * account and id must be set before any bulk action, since reading an unset lateinit throws.
     */
    lateinit var account: String
    lateinit var id: String

    /**
     * Starts as an empty LiveData with no value, so lastUpdated() is always safe to call.
     */
    private var lastUpdated: LiveData<DateTime?> = MutableLiveData<DateTime?>()

    protected val emails = MutableLiveData<List<Email>>()

    /**
     * Holds Email ids, so an id stays selected even if its email leaves the list.
     */
    protected val selectedMails = mutableSetOf<String>()
    protected val deletedMails = mutableSetOf<String>()

    override fun lastUpdated() = lastUpdated

    fun markAsRead(email: Email) {
        // Uses the email's own account and folder rather than account and id.
        repository.markAsRead(listOf(email), email.account, email.folderId)
    }

    fun markAsRead() = repository.markAsRead(selectedMailEmails(), account, id)
    fun flag() = repository.flagEmails(selectedMailEmails(), account, id)
    fun unflag() = repository.unflagMails(selectedMailEmails(), account, id)
    fun markAsNotRead() = repository.markAsNotRead(selectedMailEmails(), account, id)

    fun select(message: Email) {
        selectedMails.add(message.id)
    }

    fun deselectAll() = selectedMails.clear()

    fun somethingSelected() = selectedMails.isNotEmpty()

    fun move(folderId: String): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()

        // The list is captured before the call, so the ids recorded on success are exactly the
        // ones sent.
        val selectedMails = selectedMailEmails()
        repository.moveEmails(selectedMails, account, id, folderId)
            .observeForeverOnce(Observer {
                // On failure or a null result, nothing is recorded, but the result is still posted
                // to the caller.
                if (it?.status?.isSuccess == true) {
                    this.deletedMails.addAll(selectedMails.map { it.id })
                }

                result.postValue(it)
            })

        return result
    }

    fun delete(): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()
        val selectedEmails = selectedMailEmails()

        repository.deleteEmails(selectedEmails, account, id).observeForeverOnce(Observer {
            if (it?.status?.isSuccess == true) {
                deletedMails.addAll(selectedEmails.map { it.id })
                // Only delete clears the selection after success; move keeps it.
                selectedMails.clear()
            }

            result.postValue(it)
        })

        return result
    }

    private fun selectedMailEmails(): List<Email> {
        // If emails has no value, the result is an empty list. For example, selected {"a"} with
        // emails [a, b] gives [a].
        return emails.value?.filter {
            selectedMails.contains(it.id)
        } ?: emptyList()
    }

    class SearchOptions(var onlyInInbox: Boolean = false,
                        var canSearchOnline: Boolean = false)
}
