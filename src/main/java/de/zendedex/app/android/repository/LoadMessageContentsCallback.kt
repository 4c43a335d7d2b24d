/*
 * Handles the result of an IMAP message-content fetch by storing the fetched messages in the
 * database, resolving removed ids, and reporting the outcome through the LiveData.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.backend.email.FetchResult
import de.zendedex.app.android.backend.email.IMAPCallback
import de.zendedex.app.android.backend.email.IMAPConnector
import de.zendedex.app.android.backend.email.IMAPConnectorError
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.repository.Repository.Result
import de.zendedex.app.base.repository.Repository.Status

internal class LoadMessageContentsCallback(
    private val data: MutableLiveData<Result<Boolean>>,
    private val repository: EmailRepository,
    private val service: IMAPConnector,
    private val key: EmailRepository.EmailFolderKey
) : IMAPCallback<FetchResult> {
    override fun onError(error: IMAPConnectorError) {
        // Errors are passed to handleMailError together with the same LiveData.
        handleMailError(data, error)
    }

    override fun onSuccess(result: FetchResult?) {
        // A null result posts nothing, so observers of data get no update in that case.
        result?.let { fetchResult ->
            repository.addMailsToDatabase(
                service,
                key.account,
                key.folder,
                fetchResult.message,
                repository.fromMessageId(
                    fetchResult.removedIds.toList())) {

                // Success is posted only after addMailsToDatabase invokes this completion block,
                // and postValue allows that to happen off the main thread.
                data.postValue(Result(Status.createSuccess(
                    Repository.Source.REMOTE), true))
            }
        }
    }
}
