/*
 * Drives estate creation in steps. execute sends the non-null field values to create the estate,
 * and CreateEstateCallback receives the answer along with the data and this task. uploadPhotos
 * sends the photos through UploadPhotoTask and then attaches each uploaded one to the estate
 * through connect. Progress is stored on the LocalPhoto objects themselves (synced, tempId,
 * connectedToFile), so a repeated run skips the steps that are already done.
 */
package de.zendedex.app.android.task.properties

import android.content.Context
import de.zendedex.app.android.task.UploadPhotoTask
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.CreateEstate
import de.zendedex.app.base.backend.CreateFileUploadConnect
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_UPLOAD_FILE_KIND
import de.zendedex.app.base.backend.models.FileUploadResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.CreateEstateParameter
import de.zendedex.app.base.model.LocalPhoto

/**
 * Creates an estate from the wizard's field values, then uploads its photos and attaches them.
 */
class CreatePropertyTask(private val context: Context) {

    /**
     * The estate's field values by field name, and its photos.
     */
    class PropertyData(
        val fields: Map<String, Any?> = emptyMap(),
        val photos: List<LocalPhoto> = emptyList()
    )

    /**
     * The callback gets the new estate's id, or null when it could not be created.
     */
    fun execute(data: PropertyData, callback: (Int?) -> Unit) {
        /**
         * Fields whose value is null are not sent at all.
         */
        val values = data.fields.mapNotNull { (key, value) -> value?.let { Pair<String, Any>(key, it) } }
        CreateEstate(context, CreateEstateParameter(values)).execute(CreateEstateCallback(callback, data, this))
    }

    /**
     * Uploads the photos and attaches them to the estate; the callback then gets the estate id,
     * also when single photos failed.
     */
    fun uploadPhotos(estateId: Int, photos: List<LocalPhoto>, callback: ((Int?) -> Unit)?) {
        UploadPhotoTask(context).execute(photos, MODULE, UploadPhotosCallback {
            // The filter runs only when the upload has ended, so it sees the synced flags set
            // during this run. Photos that were already connected are not attached again.
            connect(estateId, photos.filter { it.synced && !it.connectedToFile }, 0) { callback?.invoke(estateId) }
        })
    }

    private fun connect(estateId: Int, photos: List<LocalPhoto>, index: Int, onDone: () -> Unit) {
        // The recursion ends after the last photo, and onDone runs once.
        val photo = photos.getOrNull(index) ?: return onDone()
        // Photos without a temporary id are skipped.
        val tempId = photo.tempId ?: return connect(estateId, photos, index + 1, onDone)
        // Read again for each photo, and false when the preference was never set.
        val watermark = context.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
            .getBoolean(Constants.SHARED_PREF_APPLY_ESTATE_WATERMARK, false)
        CreateFileUploadConnect(
            targetId = photo.photoId,
            oldFileName = tempId,
            fileName = photo.title ?: "${photo.photoId}.jpg",
            relatedRecordId = estateId,
            kind = RESOURCE_TYPE_UPLOAD_FILE_KIND,
            module = MODULE,
            applyWaterMark = watermark,
            applicationContext = context
        ).execute(object : BackendCallback<String, FileUploadResponse> {
            override fun onResponse(records: List<Record<String, FileUploadResponse>>?) {
                photo.connectedToFile = true
                connect(estateId, photos, index + 1, onDone)
            }

            // A failed attach moves on to the next photo. connectedToFile stays false, so a later
            // uploadPhotos call tries that photo again.
            override fun onFailure(error: OnOfficeError) {
                connect(estateId, photos, index + 1, onDone)
            }
        })
    }

    private companion object {
        const val MODULE = "estate"
    }
}
