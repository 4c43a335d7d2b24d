/*
 * Handles a response listing recently seen estate ids. It publishes those ids, then asks the
 * repository to load details for them, limited to visible estates. Each result is converted to the
 * app-level Estate with its cached image URL and kind name, stored in the detail map, and posted
 * as the last seen list. On failure an empty last seen list is posted and the id LiveData is left
 * as it was.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.GetCalendarResourcesResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.Estate

class LoadLastSeenRecordsCallback(
    private val idsLiveData: MutableLiveData<List<Int>>,
    private val repository: EstateRepository
) : BackendCallback<Int, GetCalendarResourcesResponse> {
    override fun onFailure(error: OnOfficeError) {
        repository.lastSeenEstates.postValue(emptyList())
    }

    override fun onResponse(list: List<Record<Int, GetCalendarResourcesResponse>>?) {
        // The ids come from the record ids, so a null response posts an empty id list.
        val data = list?.map { it.id } ?: emptyList()
        idsLiveData.postValue(data)

        // fill all missing estate infos
        val toLoadidsLastSeenEstates = list?.map { it.id } ?: emptyList()
        repository.loadMissingEstateInfos(toLoadidsLastSeenEstates, filterIsVisible = true) { it ->
            // convert to the app model, cache the details and publish them as last seen estates
            var list = it.map {
                // The image URL and kind name are read from the caches filled by the image and
                // kind callbacks and may be null.
                Estate(
                    it.id,
                    it.immoNr,
                    it.title,
                    it.street,
                    it.number,
                    it.zipCode,
                    it.city,
                    it.country,
                    repository.estateImageCache[it.id],
                    repository.estateKindCache[it.id]
                )
            }
            if (list.isNotEmpty())
                for (element in list)
                    with(repository) { repository.estateDetailMap.putOrCreate(element.id, element) }

            // An empty result still posts an empty list, replacing any earlier last seen estates.
            repository.lastSeenEstates.postValue(list)
        }
    }
}
