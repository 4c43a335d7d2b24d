package de.zendedex.app.base.tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Replaces Android deprecated Async Task.
 * Runs [doInBackground] with Kotlin Coroutines and delivers the result to [onPostExecute] on the main thread.
 */
abstract class AsyncTaskV2<U, W> {

    fun execute(vararg input: U) {
        // onPreExecute runs synchronously on the calling thread before any background work starts.
        onPreExecute()

        // Each call creates a new scope that is never cancelled, so the work keeps running after
        // its caller is gone.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            val result = doInBackground(*input)
            // The result is handed to onPostExecute on the main thread, so subclasses may touch
            // views there.
            withContext(Dispatchers.Main) {
                onPostExecute(result)
            }
        }
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to [execute]
     * by the caller of this task.
     *
     * @param files The parameters of the task.
     *
     * @return A result, defined by the subclass of this task.
     */
    protected open fun doInBackground(vararg files: U): W? {
        // The default does no work, so onPostExecute receives null unless this is overridden.
        return null
    }

    protected open fun onPreExecute() {}

    protected open fun onPostExecute(result: W?) {
    }
}
