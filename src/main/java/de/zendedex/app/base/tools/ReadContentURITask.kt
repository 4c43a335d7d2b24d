/*
 * Reads the whole text behind the first given URI through the ContentResolver in doInBackground,
 * then passes the text or null to the callback in onPostExecute.
 */
package de.zendedex.app.base.tools

import android.content.ContentResolver
import android.net.Uri

/**
 * Reads the text behind a content URI in the background; the callback gets null when it cannot be
 * read.
 */
class ReadContentURITask(
    private val contentResolver: ContentResolver,
    private val callback: (String?) -> Unit
) : AsyncTaskV2<Uri, String>() {

    override fun doInBackground(vararg files: Uri): String? {
        // Only the first URI is read and any others are ignored. A call with no URI yields null.
        val uri = files.firstOrNull() ?: return null
        return try {
            // A null stream also gives null, and use closes the reader once the text has been
            // read.
            contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
        } catch (e: Exception) {
            Logger.e("ReadContentURITask", "unable to read $uri: ${e.message}")
            null
        }
    }

    override fun onPostExecute(result: String?) {
        callback(result)
    }
}
