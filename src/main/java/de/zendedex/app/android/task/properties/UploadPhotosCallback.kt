/*
 * Adapts photo upload events to one optional callback that takes an estate id or null. Both
 * completion and error invoke it with null, and per-photo start events are ignored.
 */
package de.zendedex.app.android.task.properties

import de.zendedex.app.android.task.UploadPhotoTask
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.tools.Logger

internal class UploadPhotosCallback(
    private val callback: ((Int?) -> Unit)?
) : UploadPhotoTask.Callback {
    override fun onStarted(photo: LocalPhoto) {
    }

    override fun onFinished(result: List<LocalPhoto>) {
        Logger.d("CreatePropertyTask", "all photos uploaded")
        callback?.invoke(null)
    }

    /**
     * The photos listed in taskResult are not passed on, and only the log entry records the
     * failure.
     */
    override fun onError(error: OnOfficeError, taskResult: List<LocalPhoto>) {
        Logger.e("CreatePropertyTask", "unable to upload photos")
        callback?.invoke(null)
    }

}
