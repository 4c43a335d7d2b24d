/*
 * A WorkManager job that walks the attachment cache folder, deletes files last modified before a
 * cutoff and removes directories that are empty. Any exception during the walk ends the run with
 * Result.failure().
 */
package de.zendedex.app.android.services.email

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.zendedex.app.android.provider.getAttachmentCacheFolderPath
import de.zendedex.app.base.Constants
import de.zendedex.app.base.tools.Logger
import java.io.File

class CleanupEmailAttachmentWorker(
    private val context: Context, workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    companion object {
        const val TAG = "CleanupAttachmentWorker"
    }

    override suspend fun doWork(): Result {
        try {
            Logger.d(TAG, "Starting CleanupEmailAttachmentWorker")
            // The cutoff is in epoch milliseconds: with now 1,000,000 and the constant 400,000,
            // files modified before 600,000 go.
            val deleteOlderThan = System.currentTimeMillis() - Constants.DELETE_MAIL_ATTACHMENTS_AFTER
            // walk() is top-down, so a directory is checked before its contents; one emptied in
            // this pass is removed on a later run.
            File("${getAttachmentCacheFolderPath(context)}/").walk().forEach { file: File ->
                Logger.d(TAG, "Checking File ${file.absolutePath}")
                if (file.isFile && file.lastModified() < deleteOlderThan) {
                    file.delete()
                    Logger.d(TAG, "Deleted old attachment file: ${file.absolutePath}")
                } else if (file.isDirectory) {
                    // A null from list(), which can happen on an I/O error, counts as empty here.
                    if (file.list().isNullOrEmpty()) {
                        file.delete()
                        Logger.d(TAG, "Deleted empty directory: ${file.absolutePath}")
                    }
                }
            }
            Logger.d(TAG, "CleanupEmailAttachmentWorker finished successfully")
            return Result.success()
        } catch(exception: Exception) {
            Logger.d(TAG, "CleanupEmailAttachmentWorker failed")
            exception.printStackTrace()
            // failure(), unlike retry(), means this run is not rescheduled.
            return Result.failure()
        }
    }
}
