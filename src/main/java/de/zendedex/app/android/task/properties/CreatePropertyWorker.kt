/*
 * Queues creation of a property as background upload work and keeps its data on disk between
 * attempts. startUpload writes the property data as JSON to a file and passes only that file's
 * name to the work request, which UploadWorker starts under a unique work name. When the work
 * runs, execute reads the file back, waits for CreatePropertyTask to report the new estate id, and
 * returns whether it succeeded and whether a retry is allowed. The input file is deleted after a
 * success, after unreadable input or once retries run out, so it remains only while another
 * attempt may need it.
 */
package de.zendedex.app.android.task.properties

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.gson.GsonBuilder
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.task.worker.UploadWorker
import de.zendedex.app.base.backend.typeadapters.DateTimeDeserializer
import de.zendedex.app.base.backend.typeadapters.DateTimeSerializer
import de.zendedex.app.base.backend.typeadapters.LocalDateTimeDeserializer
import de.zendedex.app.base.backend.typeadapters.LocalDateTimeSerializer
import de.zendedex.app.base.backend.typeadapters.LocalTimeDeserializer
import de.zendedex.app.base.backend.typeadapters.LocalTimeSerializer
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoDeserializer
import de.zendedex.app.base.model.LocalPhotoSerializer
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.showErrorToastMessage
import de.zendedex.app.base.tools.showSuccessToastMessage
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * The context is kept for input file access, toast messages and starting MainActivity once an
 * estate exists.
 */
class CreatePropertyWorker(private val context: Context, workerParameters: WorkerParameters) : UploadWorker(context, workerParameters) {

    companion object {
        private const val WORKTYPE = "UPLOAD_PROPERTY"
        private const val TAG = "CreatePropertyWorker"

        /**
         * Each type gets both a serializer and a deserializer, so the file written in startUpload
         * can be read back with the same instance in execute.
         */
        private val gson by lazy {
            GsonBuilder()
                    .registerTypeAdapter(LocalPhoto::class.java, LocalPhotoDeserializer())
                    .registerTypeAdapter(LocalPhoto::class.java, LocalPhotoSerializer())
                    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
                    .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
                    .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeDeserializer())
                    .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
                    .registerTypeAdapter(LocalTime::class.java, LocalTimeDeserializer())
                    .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
                    .create()
        }

        // Counter that keeps input files and work names apart within the same millisecond
        private var key = 1

        /**
         * All three file helpers resolve names against this directory, so only bare file names
         * travel through the work input.
         */
        private fun getBasePath(context: Context) = "${ContextCompat.getNoBackupFilesDir(context)!!.absolutePath}/worker/input/$WORKTYPE"

        /**
         * Returns just the file name, such as 1000-3.json for uniqueId 1000 and subKey 3. A file
         * of the same name is overwritten.
         */
        private fun serializeToInputFile(context: Context, uniqueId: Long, subKey: Int, propertyData: CreatePropertyTask.PropertyData): String {
            val json = gson.toJson(propertyData)
            val name = "$uniqueId-$subKey.json"
            val path = "${getBasePath(context)}/$name"
            val file = File(path)
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            file.bufferedWriter(Charsets.UTF_8).use {
                it.write(json)
                it.flush()
                it.close()
            }

            return name
        }

        /**
         * A null name, a missing file and a read or parse failure all give null, so execute
         * handles them in one branch.
         */
        private fun deserializeFromInputFile(context: Context, name: String?): CreatePropertyTask.PropertyData? {
            if (name == null) return null

            return try {
                val path = "${getBasePath(context)}/$name"
                val file = File(path)
                if (!file.exists()) return null

                file.bufferedReader(Charsets.UTF_8).use {
                    gson.fromJson(it, CreatePropertyTask.PropertyData::class.java)
                }
            } catch (e: Exception) {
                Log.e(TAG, "unable to read input: ${e.message}")
                null
            }
        }

        private fun deleteInputFile(context: Context, name: String?) {
            if (name == null) return

            val path = "${getBasePath(context)}/$name"
            val file = File(path)
            if (file.exists()) file.delete()
        }

        /**
         * The current millisecond and the next counter value go into both the file name and the
         * work name, for example 1000-3.json and UPLOAD_PROPERTY_1000_3. Two calls in the same
         * millisecond therefore still differ.
         */
        fun startUpload(context: Context, propertyData: CreatePropertyTask.PropertyData): LiveData<Boolean> {
            val uniqueId = System.currentTimeMillis()
            val subKey = key++
            val inputPath = serializeToInputFile(context, uniqueId, subKey, propertyData)
            val input = Data.Builder()
                    .putString("input-path", inputPath)
                    .build()

            return UploadWorker.startUpload<CreatePropertyWorker>(context, "${WORKTYPE}_${uniqueId}_$subKey", input)
        }
    }

    /**
     * The first ExecutionResult argument is whether an estate id came back, and the second is
     * whether the work may run again.
     */
    override suspend fun execute(inputData: Data?): ExecutionResult {
        Logger.d(TAG, "starting property upload")

        val inputPath = inputData?.getString("input-path")

        var data: CreatePropertyTask.PropertyData? = null
        try {
            data = deserializeFromInputFile(context, inputPath)
        } catch (e: Exception) {
            Log.e(TAG, "unable to load input data: ${e.message}")
            e.printStackTrace()
        }

        // Retrying cannot recover unreadable input, so the file is removed and the work ends
        // without a retry.
        if (data == null) {
            deleteInputFile(context, inputPath)
            context.showErrorToastMessage(R.string.property_selection_fragment_error_create)
            return ExecutionResult(false, false)
        }

        var estateId: Int? = null
        var exception: Exception? = null

        try {
            // Waits for the task callback, which delivers the new estate id or null
            estateId = suspendCoroutine { continuation ->
                val createTask = CreatePropertyTask(context.applicationContext)
                val callback: (estateId: Int?) -> Unit = {
                    continuation.resume(it)
                }
                createTask.execute(data, callback)
            }
        } catch (e: Exception) {
            exception = e
        }

        if (exception != null) {
            Logger.d(TAG, "error while uploading: ${exception.message}")
            exception.printStackTrace()
        }

        // A retry is allowed only after a failure while runAttemptCount is below 3. Attempts
        // counted 0, 1 and 2 may retry, and attempt 3 gives up.
        val canRetry = estateId == null && runAttemptCount < 3
        Logger.d(TAG, "property upload finished: ${estateId != null} (retry: $canRetry)")

        // The toast action opens MainActivity on the new estate. FLAG_ACTIVITY_NEW_TASK is needed
        // because the activity is started from outside an activity task.
        if (estateId != null) {
            deleteInputFile(context, inputPath)
            context.showSuccessToastMessage(R.string.all_labels_property_created) {
                val intent = Intent(it, MainActivity::class.java)
                intent.putExtra("extra.go.to", "estate")
                intent.putExtra("extra.id", estateId)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.startActivity(intent)
            }
        } else if (!canRetry) {
            deleteInputFile(context, inputPath)
            context.showErrorToastMessage(R.string.all_labels_property_create_error)
        }

        return ExecutionResult(estateId != null, canRetry)
    }
}
