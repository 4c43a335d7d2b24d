/*
 * Caches the first image URL of each estate in an image response, keyed by estate id, and posts
 * the current time so observers know the image cache changed.
 */
package de.zendedex.app.android.repository

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Estate
import de.zendedex.app.base.backend.models.EstateImageResponse
import de.zendedex.app.base.backend.models.Record

class LoadImageRequestCallback(
    private val repository: EstateRepository,
    private val missingTitleIds: List<Int>,
    private val callback: (List<Estate>) -> Unit,
    private val estates: ArrayList<Estate>
) : BackendCallback<Int, Array<EstateImageResponse>>{
    /**
     * Failure returns the estates unchanged and skips the cache-update signal.
     */
    override fun onFailure(error: OnOfficeError) {
        callback(estates)
    }

    override fun onResponse(list: List<Record<Int, Array<EstateImageResponse>>>?) {
        if (list != null) {
            for (element in list) {
                var image = element.elements.firstOrNull()
                // An estate with no images, or an id that does not parse as an integer, is written
                // under key 0; with no images the stored URL is null.
                repository.estateImageCache[image?.estateid?.toIntOrNull() ?: 0] = image?.url
            }
        }
        repository.estateCacheUpdated.postValue(System.currentTimeMillis())

        // The callback is invoked here only when no title ids are missing; otherwise this response
        // ends without calling it.
        if (missingTitleIds.isEmpty())
            callback(estates)
    }
}
