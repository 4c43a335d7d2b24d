/*
 * Runs a database function in a coroutine on the IO dispatcher, then hands its result to
 * onPostExecute on the Main dispatcher, which passes it to the optional callback.
 */
package de.zendedex.app.base.database

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class GeneralDatabaseAsyncTask<T, U>(private val method: (T?) -> U, private val callback: ((value: U?) -> Unit)?) : CustomAsyncTask<T, Void, U> {

    private fun doInBackground(params: Array<out T?>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Only the first parameter is handed to method
            val result = method(params.firstOrNull())
            // Switching back to Main means onPostExecute overrides and the callback run on the
            // main thread.
            CoroutineScope(Dispatchers.Main).launch {
                onPostExecute(result)
            }
        }
    }

    override fun execute(vararg params: T?) {
        doInBackground(params)
    }

    override fun onPostExecute(result: U?) {
        callback?.invoke(result)
    }
}
