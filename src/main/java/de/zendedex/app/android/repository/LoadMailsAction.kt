/*
 * Runs one mail load for a folder: it may first reconcile deleted mails, then fetches the range
 * from..to and passes the resulting batch and any error to onFinish.
 */
package de.zendedex.app.android.repository

import de.zendedex.app.android.backend.email.FetchResultBatch
import de.zendedex.app.android.backend.email.IMAPConnector
import de.zendedex.app.android.backend.email.IMAPConnectorError
import kotlin.jvm.internal.Ref

internal class LoadMailsAction (
    private val from: Int,
    private val fullReload: Boolean,
    private val repository: EmailRepository,
    private val key: EmailRepository.EmailFolderKey,
    private val service: IMAPConnector,
    private val byUser: Boolean,
    private val calls: Ref.IntRef,
    private val to: Int,
    private val onFinish: (FetchResultBatch, IMAPConnectorError?) -> Unit
) {
    fun run() {
        // Deletion sync runs only when the load starts at position 0 or a full reload is
        // requested; its result is ignored, and fetchMail starts without waiting for it.
        if (from == 0 || fullReload) {
            repository.syncDeletedMails(key, service, byUser) { _ ->
            }
        }

        // counts the fetch operations started for this load
        calls.element += 1
        repository.fetchMail(service, key, fullReload, from, to, byUser) { batch, e ->
            onFinish(batch, e)
        }
    }

}
