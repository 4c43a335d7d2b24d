/*
 * Uploads local photos strictly one at a time. uploadNext handles the photo at the given index,
 * and the next upload starts only from the previous photo's success path. The photos are changed
 * in place, so the list handed to onFinished or onError shows which ones got through. Already
 * synced photos are skipped, so running the task again on the same list after an error sends only
 * the rest.
 */
package de.zendedex.app.android.task

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Base64
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.CreateFileUpload
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.OnOfficePhotoUploadError
import de.zendedex.app.base.backend.models.FileUploadResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.LocalPhoto
import java.io.ByteArrayOutputStream

/**
 * Uploads photos and files one after the other to the backend's temporary storage; each uploaded
 * photo is marked synced and keeps its temporary id for connecting it to a record later.
 */
class UploadPhotoTask(private val context: Context) {

    /** Callers observe LiveData in the callbacks: they run on the main thread, whatever thread the answer came on. */
    private val main = Handler(Looper.getMainLooper())

    interface Callback {
        fun onFinished(result: List<LocalPhoto>)
        fun onError(error: OnOfficeError, taskResult: List<LocalPhoto>)
        fun onStarted(photo: LocalPhoto)
    }

    /**
     * @param module the module the files will belong to, if known already
     */
    fun execute(photos: List<LocalPhoto>, module: String?, callback: Callback) {
        uploadNext(photos, 0, module, callback)
    }

    private fun uploadNext(photos: List<LocalPhoto>, index: Int, module: String?, callback: Callback) {
        // Past the last index getOrNull returns null, which ends the run. An empty list finishes
        // at once on the calling thread.
        val photo = photos.getOrNull(index)
        if (photo == null) {
            callback.onFinished(photos)
            return
        }
        if (photo.synced) {
            uploadNext(photos, index + 1, module, callback)
            return
        }
        val data = encode(photo)
        // A photo with neither file bytes nor a bitmap stops the whole run, and later photos are
        // not sent.
        if (data == null) {
            callback.onError(OnOfficePhotoUploadError(), photos)
            return
        }
        callback.onStarted(photo)
        // The title doubles as the file name, and without one the photo id plus ".jpg" is used.
        // Any earlier tempId is passed along.
        CreateFileUpload(photo.photoId, data, photo.tempId, photo.title ?: "${photo.photoId}.jpg", module, null, null, photo.title, null, context)
            .execute(object : BackendCallback<String, FileUploadResponse> {
                override fun onResponse(records: List<Record<String, FileUploadResponse>>?) {
                    main.post { uploaded(records?.firstOrNull()?.elements) }
                }

                override fun onFailure(error: OnOfficeError) {
                    main.post { callback.onError(error, photos) }
                }

                private fun uploaded(response: FileUploadResponse?) {
                    // An absent success field counts as success. Any value other than "success" is
                    // a failure and stops the run.
                    if (response == null || (response.success != null && response.success != "success")) {
                        callback.onError(OnOfficePhotoUploadError(), photos)
                        return
                    }
                    // CreatePropertyTask later uses tempId as the old file name when it connects
                    // the upload to an estate.
                    photo.tempId = response.tmpUploadId
                    photo.cacheFileUuid = response.cacheFileUuid
                    photo.synced = true
                    uploadNext(photos, index + 1, module, callback)
                }
            })
    }

    private fun encode(photo: LocalPhoto): String? {
        // Raw file bytes take precedence over the bitmap. A bitmap is first compressed to JPEG at
        // quality 90, and NO_WRAP keeps the Base64 text free of line breaks.
        val bytes = photo.file ?: photo.bitmap?.let { bitmap ->
            ByteArrayOutputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                it.toByteArray()
            }
        } ?: return null
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
