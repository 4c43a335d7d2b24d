/*
 * Holds estate data in memory for screens that observe LiveData. The category list is loaded once
 * into one LiveData. Kind and title-picture caches are read by toEstate, and estateDetailMap keeps
 * one LiveData per estate id. loadMissingEstateInfos chains an estate read with a picture request
 * for ids not yet cached, and loadEstates and getEstate build on it to fill estateDetailMap.
 * invalidate empties the caches and the map but not the categories.
 */
package de.zendedex.app.android.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetEstatePictures
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_ESTATE
import de.zendedex.app.base.backend.RESOURCE_TYPE_ESTATE_CATEGORIES
import de.zendedex.app.base.backend.models.EstateConfigurationCategoryResponse
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.backend.models.parameters.SearchEstateByIdsParameter
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.backend.models.Estate as BackendEstate

/**
 * Estates with their kind and title picture, cached by id, and the estates seen last.
 */
class EstateRepository(context: Context) : OnOfficeRepository() {

    val applicationContext: Context = context.applicationContext

    private val categories = MutableLiveData<List<EstateConfigurationCategory>>()

    /**
     * The estate kinds (objektart), loaded on first use.
     */
    val estateCategories: LiveData<List<EstateConfigurationCategory>>
        get() {
            // categoriesLoading stops a second request while one is pending. After a failure an
            // empty list is posted, so the value is no longer null and later reads do not retry.
            if (categories.value == null && !categoriesLoading) loadEstateCategories()
            return categories
        }
    private var categoriesLoading = false

    val estateKindCache: MutableMap<Int, String?> = HashMap()
    val estateImageCache: MutableMap<Int, String?> = HashMap()
    val estateCacheUpdated = MutableLiveData<Long>()
    val lastSeenEstates = MutableLiveData<List<Estate>>()
    val estateDetailMap = HashMap<Int, MutableLiveData<Estate>>()

    private fun loadEstateCategories() {
        categoriesLoading = true
        SimpleRequest(
            applicationContext, String::class.java, EstateConfigurationCategoryResponse::class.java,
            ACTION_GET, RESOURCE_TYPE_ESTATE_CATEGORIES, EmptyParameter()
        ).execute(object : BackendCallback<String, EstateConfigurationCategoryResponse> {
            override fun onResponse(records: List<Record<String, EstateConfigurationCategoryResponse>>?) {
                categoriesLoading = false
                // Only the record whose id equals the OBJEKTART key is used. If records is null or
                // no record matches, an empty list is posted.
                categories.postValue(records?.firstOrNull { it.id == EstateConfigurationCategory.CategoryType.OBJEKTART.key }?.elements.orEmpty().map {
                    EstateConfigurationCategory(EstateConfigurationCategory.CategoryType.OBJEKTART, it.parent, it.id, it.name, it.isDefault, it.sort)
                })
            }

            override fun onFailure(error: OnOfficeError) {
                categoriesLoading = false
                categories.postValue(emptyList())
            }
        })
    }

    /**
     * Reads the estates with their kind; title pictures not cached yet are loaded too. With
     * filterIsVisible only estates the backend returns (those the user may see) are passed on.
     */
    fun loadMissingEstateInfos(ids: List<Int>, filterIsVisible: Boolean, callback: (List<BackendEstate>) -> Unit) {
        // An empty id list is answered at once, without a backend request.
        if (ids.isEmpty()) {
            callback(emptyList())
            return
        }
        SimpleRequest(
            applicationContext, Int::class.javaObjectType, BackendEstate::class.java,
            ACTION_READ, RESOURCE_TYPE_ESTATE, SearchEstateByIdsParameter(ids)
        ).execute(LoadEstateKindRequestCallback(this, ArrayList()) { estates ->
            val shown = if (filterIsVisible) estates.filter { it.id in ids } else estates
            // Pictures are looked up for every requested id, not only those returned. containsKey
            // is used, so an id cached with a null picture still counts as present. For example,
            // ids [1,2,3] with only 2 cached request pictures for [1,3].
            val missingImages = ids.filter { !estateImageCache.containsKey(it) }
            if (missingImages.isEmpty()) {
                callback(shown)
            } else {
                // Only the "Titelbild" picture type is asked for. The shown estates go along in a
                // new list together with the caller's callback.
                GetEstatePictures(missingImages, listOf("Titelbild"), applicationContext)
                    .execute(LoadImageRequestCallback(this, emptyList(), callback, ArrayList(shown)))
            }
        })
    }

    fun getEstate(id: Int): LiveData<Estate?> {
        // This is checked before putOrCreate because that call adds the entry. An id is therefore
        // loaded only the first time it is asked for, until invalidate clears the map.
        val known = estateDetailMap.containsKey(id)
        @Suppress("UNCHECKED_CAST")
        val data = putOrCreate(estateDetailMap, id) as LiveData<Estate?>
        if (!known) loadEstates(listOf(id))
        return data
    }

    fun loadEstates(ids: List<Int>): LiveData<Result<*>> {
        val data = MutableLiveData<Result<*>>()
        loadMissingEstateInfos(ids, false) { estates ->
            estates.forEach {
                // toEstate reads the caches at this moment, so picture and kind are whatever has
                // been cached by now.
                putOrCreate(estateDetailMap, it.id, toEstate(it))
            }
            // Success is posted even when no estate came back.
            data.postValue(Result(Status.createSuccess(Source.REMOTE), true))
        }
        return data
    }

    /**
     * Picture and kind are null when the id is absent from the caches.
     */
    fun toEstate(it: BackendEstate) = Estate(
        it.id, it.immoNr, it.title, it.street, it.number, it.zipCode, it.city, it.country,
        estateImageCache[it.id], estateKindCache[it.id]
    )

    /**
     * Later getEstate calls create and load fresh entries, while categories stay as loaded.
     */
    override fun invalidate() {
        estateKindCache.clear()
        estateImageCache.clear()
        estateDetailMap.clear()
    }
}
