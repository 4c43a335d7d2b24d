/*
 * Handles the result of fetching one mail message over IMAP for an account and folder. The
 * folder's total and unread counts are updated first. The fetched message and any removed ids are
 * then passed to the repository's database step. Success is posted to data only once that step
 * calls back. A null result posts NoDataError, and connector errors go to handleMailError.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.backend.email.FetchDetailResult
import de.zendedex.app.android.backend.email.IMAPCallback
import de.zendedex.app.android.backend.email.IMAPConnector
import de.zendedex.app.android.backend.email.IMAPConnectorError
import de.zendedex.app.base.repository.Repository

class MailCallback(
    private val repository: EmailRepository,
    private val key: EmailRepository.EmailKey,
    private val service: IMAPConnector,
    private val data: MutableLiveData<Repository.Result<Boolean>>
) : IMAPCallback<FetchDetailResult> {
    override fun onError(error: IMAPConnectorError) {
        handleMailError(data, error)
    }

    override fun onSuccess(result: FetchDetailResult?) {
        if (result != null) {
            // The counts are stored under a folder key built from the same account and folder as
            // this request.
            repository.onMessageCount(
                EmailRepository.EmailFolderKey(key.account, key.folder),
                result.messageCount,
                result.unreadMessageCount
            )
            val account = key.account
            val folder = key.folder
            // The single fetched message is wrapped in a one-element list for addMailsToDatabase.
            val success = listOf(result.message)
            // A null removedIds becomes an empty list, so nothing is deleted.
            val removed =
                result.removedIds?.toList().orEmpty()

            // The repository converts the removed message ids into the delete list passed on
            // below.
            val deleteList = repository.fromMessageId(removed)
            repository.addMailsToDatabase(service, account, folder, success, deleteList) {
                // Runs only inside addMailsToDatabase's completion block, so success is reported
                // after the write. If the block is never invoked, data receives nothing.
                data.postValue(
                    Repository.Result(
                        Repository.Status.createSuccess(Repository.Source.REMOTE),
                        true
                    )
                )
            }
        } else {
            // A null result counts as an error and leaves the message counts unchanged.
            data.postValue(
                Repository.Result(
                    Repository.Status.createError(EmailRepository.NoDataError()),
                    null
                )
            )
        }
    }
}
