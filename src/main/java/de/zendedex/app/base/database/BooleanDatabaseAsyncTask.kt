package de.zendedex.app.base.database

/**
 * GeneralDatabaseAsyncTask for Boolean results.
 * onPostExecute passes a null result on to the callback as false.
 */
class BooleanDatabaseAsyncTask<T>(method: (T?) -> Boolean, private val _callback: ((value: Boolean) -> Unit)?) : GeneralDatabaseAsyncTask<T, Boolean>(method, null) {
    /**
     * Overrides the base onPostExecute, so the base callback, passed as null here, is never
     * called.
     */
    override fun onPostExecute(result: Boolean?) {
        _callback?.invoke(result ?: false)
    }
}
