/*
 * Base for background uploads on WorkManager. A subclass implements execute, doWork maps its
 * ExecutionResult onto the worker result, and startUpload queues the work under a unique name with
 * a network constraint. startUpload also returns a LiveData that reports the outcome.
 */
package de.zendedex.app.android.task.worker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.zendedex.app.android.task.properties.ExecutionResult
import java.util.UUID

/**
 * Background upload that runs once a network is available and is repeated while [execute] asks
 * for a retry.
 */
abstract class UploadWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    abstract suspend fun execute(inputData: Data?): ExecutionResult

    override suspend fun doWork(): Result {
        val result = execute(inputData)
        // success takes precedence over retry. A failed run with retry set to false ends the work
        // for good.
        return when {
            result.success -> Result.success()
            result.retry -> Result.retry()
            else -> Result.failure()
        }
    }

    companion object {
        /**
         * Queues the upload under its unique name; the LiveData tells whether it succeeded once it
         * finished.
         */
        inline fun <reified W : UploadWorker> startUpload(context: Context, uniqueName: String, input: Data): LiveData<Boolean> {
            val request = OneTimeWorkRequestBuilder<W>()
                .setInputData(input)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            val workManager = WorkManager.getInstance(context)
            // KEEP leaves an already queued or running upload with the same name in place and
            // drops this request. That is why the observer below can fall back to other unfinished
            // work.
            workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request)
            val finished = MediatorLiveData<Boolean>()
            var tracked: UUID? = null
            finished.addSource(workManager.getWorkInfosForUniqueWorkLiveData(uniqueName)) { infos ->
                val info = infos?.firstOrNull { it.id == request.id || it.id == tracked }
                    ?: infos?.firstOrNull { !it.state.isFinished }
                    ?: return@addSource
                tracked = info.id
                // Only a finished state sets the value, which is true only for SUCCEEDED. A
                // retried run goes back to the queue and emits nothing yet.
                if (info.state.isFinished) finished.value = info.state == WorkInfo.State.SUCCEEDED
            }
            return finished
        }
    }
}
