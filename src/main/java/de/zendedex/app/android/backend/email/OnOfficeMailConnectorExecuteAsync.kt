/*
 * Runs function in the calling coroutine's context, then switches to the main dispatcher to hand
 * its result to callback.
 */
package de.zendedex.app.android.backend.email

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun<T> executeAsyncOnMain(
    function: () -> T,
    crossinline callback: (T) -> Unit
) = function().run {
    withContext(Dispatchers.Main) {
        callback(this@run)
    }
}
