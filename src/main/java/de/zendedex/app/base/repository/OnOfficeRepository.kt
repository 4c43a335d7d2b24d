/*
 * Gives repositories a shared base for backend calls. It fires a marketplace webhook with bounded
 * retries, turns backend callbacks into a Boolean Result posted to LiveData, and caches LiveData
 * per id. DefaultCallback runs its optional processor before posting, so that work happens before
 * observers are notified. The putOrCreate helpers reuse the map entry for an id and create and
 * store one only when none exists.
 */
package de.zendedex.app.base.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.ExecuteMarketplaceWebhook
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.MarketplaceWebhookResponse
import de.zendedex.app.base.backend.models.Record

abstract class OnOfficeRepository : Repository() {
    fun executeWebhook(applicationContext: Context, module: String, resourceId: String?, retryCounter: Int = 0) {
        // retryCounter starts at 0 and each failure retries with one more, so with a limit of 2
        // the attempts run at 0, 1 and 2, three in all; responses end the chain.
        if (retryCounter > RETRY_WEBHOOK_COUNT) return // avoid endless recursion
        val task = ExecuteMarketplaceWebhook(module, resourceId ?: "", applicationContext)
        task.execute(object : BackendCallback<Int, MarketplaceWebhookResponse> {
            override fun onFailure(error: OnOfficeError) =
                executeWebhook(applicationContext, module, resourceId, retryCounter + 1)

            override fun onResponse(list: List<Record<Int, MarketplaceWebhookResponse>>?) {}
        })
    }
    
    inner class DefaultCallback<T, U>(
        private val data: MutableLiveData<Result<Boolean>>,
        private val process: ((List<Record<T, U>>?) -> Unit)? = null
    ) : BackendCallback<T, U> {

        override fun onFailure(error: OnOfficeError) {
            data.postValue(Result(Status.createError(OnOfficeRepositoryError(error)), false))
        }

        override fun onResponse(list: List<Record<T, U>>?) {
            // The processor runs even when list is null, before either outcome is posted.
            process?.invoke(list)
            if (list == null) {
                data.postValue(Result(Status.createError(EmptyResultSetError()), false))
            } else {
                data.postValue(Result(Status.createSuccess(Source.REMOTE), true))
            }
        }
    }
    
    class OnOfficeRepositoryError(val error: OnOfficeError) : Error {
        override val code: String
            get() = "GENERIC_ERROR"
        override val message: String
            get() = error.message ?: "unknown error"
    }

    class EmptyResultSetError : Error {
        override val code: String
            get() = "empty"
        override val message: String
            get() = "Result Set empty"
    }


    fun <T, U> putOrCreate(map: HashMap<U, MutableLiveData<T>>, id: U, value: T? = null): LiveData<T> =
        map[id]?.apply {
            // An existing LiveData is updated only when a non-null value is given and it differs
            // from the current one.
            value?.let { postIfDiffer(it) }
        } ?: run {
            val livedata = MutableLiveData<T>()
            value?.let { livedata.postIfDiffer(it) }
            map[id] = livedata
            livedata
        }
    
    fun <T, U> putOrCreate(map: HashMap<U, LiveData<T>>, id: U, value: () -> LiveData<T>): LiveData<T> =
        map[id] ?: value().apply {
            map[id] = this
        }
}

private const val RETRY_WEBHOOK_COUNT = 2

fun <T> MutableLiveData<T>.postIfDiffer(value: T?) {
    // postValue applies later on the main thread, so this.value may not yet include a value that
    // is still pending.
    if (this.value != value) postValue(value)
}
