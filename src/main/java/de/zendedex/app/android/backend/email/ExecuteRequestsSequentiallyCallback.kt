/*
 * Its body is the same as ExecuteRequestsCallback's: each outcome decrements the shared counter
 * and is appended to the result list or the error list before onFinish runs.
 */
package de.zendedex.app.android.backend.email

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.Logger
import kotlin.jvm.internal.Ref

internal class ExecuteRequestsSequentiallyCallback<T, R>(
    private val count: Ref.IntRef,
    private val response: MutableList<List<Record<T, R>>?>,
    private val onFinish: () -> Unit,
    private val errors: MutableList<OnOfficeError>
): BackendCallback<T, R> {
    override fun onFailure(error: OnOfficeError) {
        // A failure counts down just like a response, so the counter drops once per request
        // whether that request succeeded or failed.
        count.element--
        errors += error
        error.printStackTrace()
        Logger.e("OnOfficeMailConnector", error.message)
        onFinish()
    }

    override fun onResponse(records: List<Record<T, R>>?) {
        count.element--
        response.add(records)
        onFinish()
    }
}
