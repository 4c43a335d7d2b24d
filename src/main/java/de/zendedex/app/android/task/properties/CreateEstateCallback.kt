/*
 * Handles the reply to an estate creation request, taking the first record's id as the new estate
 * id. When the property data has no photos, the optional callback gets that id directly. Otherwise
 * the task's photo upload takes over the callback.
 */
package de.zendedex.app.android.task.properties

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.tools.Logger

internal class CreateEstateCallback(
    private val callback: ((Int?) -> Unit)?,
    private val data: CreatePropertyTask.PropertyData,
    private val task: CreatePropertyTask
) : BackendCallback<Int, VoidList> {
    override fun onFailure(error: OnOfficeError) {
        Logger.e("CreatePropertyTask", error.toString())
        callback?.invoke(null)
    }

    override fun onResponse(list: List<Record<Int, VoidList>>?) {
        Logger.d("CreatePropertyTask", list.toString())

        // Only the first record counts. A null or empty list reports null, the same as a failure.
        val estateId = list?.firstOrNull()?.id
        if (estateId == null) {
            callback?.invoke(null)
            return
        }

        if (data.photos.isEmpty()) {
            callback?.invoke(estateId) // no photos to upload => callback with estateId
        } else {
            // The callback is handed on, so the upload step invokes it rather than this method.
            task.uploadPhotos(estateId, data.photos, callback)
        }
    }
}
