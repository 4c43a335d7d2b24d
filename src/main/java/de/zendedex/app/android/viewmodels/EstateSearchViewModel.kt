/*
 * Backs estate search: a free-text query narrowed by an estate filter, plus the saved filters, the
 * recently seen estates and the estates offered to given addresses. Each loader sends a backend
 * request and posts to a LiveData. On failure it posts an empty list, so observers always get an
 * answer. Search hits and relation ids are completed through the estate repository's
 * loadMissingEstateInfos before they become Estate models. estateFilter is one mutable object,
 * shared by the search request and isFilterActive.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName
import de.zendedex.app.android.fragments.search.DisplayMode
import de.zendedex.app.android.fragments.search.SearchViewModel
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.LoadLastSeenRecordsCallback
import de.zendedex.app.android.repository.SimpleRequest
import de.zendedex.app.android.repository.ValuesParameter
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetRecordsLastSeen
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RECORDS_MODULES
import de.zendedex.app.base.backend.RESOURCE_TYPE_FILTER
import de.zendedex.app.base.backend.RESOURCE_TYPE_IDS_FROM_RELATION
import de.zendedex.app.base.backend.RESOURCE_TYPE_USER_MODULE_ACCESS
import de.zendedex.app.base.backend.SearchEstateByParameter
import de.zendedex.app.base.backend.models.EstateSearch
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.RelationIdsResponse
import de.zendedex.app.base.backend.models.UserAccessRights
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.backend.models.parameters.EstateFilter
import de.zendedex.app.base.database.model.EstateFilter as StaticEstateFilter
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory

/**
 * Estate search with the saved and individual filters, the estates seen last and those offered to
 * given addresses.
 */
class EstateSearchViewModel(application: Application) : SearchViewModel<Estate>(application) {

    private val repository = application.getOnOfficeApplication().estateRepository

    /**
     * Changed in place by the filter UI and read by each loadData call, so every search uses the
     * criteria set at that moment.
     */
    val estateFilter = EstateFilter()
    val isIndividualFilter = MutableLiveData<Boolean>()
    private val staticFilters = MutableLiveData<List<StaticEstateFilter>>()
    val staticEstateFilters: LiveData<List<StaticEstateFilter>> = staticFilters
    val estateCategories: LiveData<List<EstateConfigurationCategory>> get() = repository.estateCategories

    /**
     * Handed to LoadLastSeenRecordsCallback together with the repository; lastSeenRecords reads
     * the repository's list, not these ids.
     */
    private val lastSeenIds = MutableLiveData<List<Int>>()
    /**
     * Stays false until loadEstateInformation gets an answer.
     */
    private var unitsAccess = false

    /**
     * Estates have no dashboard list here, so it stays empty.
     */
    override val dashboard: LiveData<List<Estate>> = MutableLiveData(emptyList())
    override val lastSeenRecords: LiveData<List<Estate>> = repository.lastSeenEstates
    override val activityRecords = MutableLiveData<List<Estate>>()

    /**
     * Whether any criterion narrows the search.
     */
    val isFilterActive: Boolean
        get() = if (!estateFilter.individualFilterSelected) estateFilter.staticFilter != null
        else estateFilter.person != null || estateFilter.filterKind != null || estateFilter.estateStatus != null ||
            estateFilter.buyType.id.isNotEmpty()

    /**
     * Elements of a filter record, filled from JSON through the serialized names.
     */
    private class FilterElements(
        @SerializedName("name") val name: String?,
        @SerializedName("scope") val scope: String?,
        @SerializedName("userId") val userId: String?,
        @SerializedName("groupId") val groupId: String?
    )

    /**
     * Estate search is offered without any rights check.
     */
    override fun hasRights(): Boolean = true

    fun hasUnitsAccessRight(): Boolean = unitsAccess

    /**
     * The JVM name differs from setDefaultDisplayMode, so this function cannot clash on the JVM
     * with a property setter of that name.
     */
    @JvmName("applyDefaultDisplayMode")
    fun setDefaultDisplayMode(mode: DisplayMode) {
        defaultDisplayMode = mode
    }

    fun loadEstateFilter() {
        // Requests the saved filters of the estate module; each record id becomes the filter id.
        SimpleRequest(
            getApplication(), Int::class.javaObjectType, FilterElements::class.java,
            ACTION_GET, RESOURCE_TYPE_FILTER, ValuesParameter("module" to RECORDS_MODULES.ESTATE.value)
        ).execute(object : BackendCallback<Int, FilterElements> {
            override fun onResponse(records: List<Record<Int, FilterElements>>?) {
                // A null record list counts as empty. A missing name becomes an empty string, and
                // a missing scope becomes public.
                staticFilters.postValue(records.orEmpty().map {
                    StaticEstateFilter(
                        id = it.id,
                        name = it.elements.name ?: "",
                        scope = it.elements.scope ?: "public",
                        userId = it.elements.userId,
                        groupId = it.elements.groupId
                    )
                })
            }

            // An empty list replaces the filters, so the screen shows no saved filters instead of
            // waiting.
            override fun onFailure(error: OnOfficeError) {
                staticFilters.postValue(emptyList())
            }
        })
    }

    fun loadLastSeenRecords() {
        GetRecordsLastSeen(getApplication(), RECORDS_MODULES.ESTATE).execute(LoadLastSeenRecordsCallback(lastSeenIds, repository))
    }

    /**
     * The estates offered to the given addresses, by the agents log.
     */
    fun loadAgentsLogEstates(addressIds: List<Int>): LiveData<List<Estate>> {
        // A new LiveData is created for each call, so every caller receives only its own answer.
        val result = MutableLiveData<List<Estate>>()
        SimpleRequest(
            getApplication(), Int::class.javaObjectType, RelationIdsResponse::class.java, ACTION_GET, RESOURCE_TYPE_IDS_FROM_RELATION,
            ValuesParameter("relationtype" to RELATION_TYPE_ESTATES_FROM_AGENTS_LOG, "parentids" to addressIds)
        ).execute(object : BackendCallback<Int, RelationIdsResponse> {
            override fun onResponse(records: List<Record<Int, RelationIdsResponse>>?) {
                // Flattens every id list of every record's mapping and drops duplicates. For
                // example, mappings {1=[5,6]} and {2=[6,7]} give [5,6,7]. Null mappings and null
                // lists count as empty.
                val ids = records.orEmpty().flatMap { it.elements.idMapping?.values.orEmpty().flatMap { list -> list.orEmpty() } }.distinct()
                // The list is posted only after the repository has loaded the missing estate
                // details, and each one is converted through toEstate.
                repository.loadMissingEstateInfos(ids, true) { estates -> result.postValue(estates.map { repository.toEstate(it) }) }
            }

            override fun onFailure(error: OnOfficeError) {
                result.postValue(emptyList())
            }
        })
        return result
    }

    /**
     * Loads the estate kinds and whether the user may see units.
     */
    fun loadEstateInformation(context: Context) {
        repository.estateCategories
        SimpleRequest(
            context.applicationContext, Int::class.javaObjectType, UserAccessRights::class.java,
            ACTION_READ, RESOURCE_TYPE_USER_MODULE_ACCESS, EmptyParameter()
        ).execute(object : BackendCallback<Int, UserAccessRights> {
            override fun onResponse(records: List<Record<Int, UserAccessRights>>?) {
                // Access is granted if any element key contains unit, in any case, with the value
                // true, the number 1.0 or the string 1. For example, unitAccess=1.0 counts, while
                // unitAccess=0 does not.
                unitsAccess = records.orEmpty().any { record ->
                    record.elements.entries.any { it.key.contains("unit", ignoreCase = true) && (it.value == true || it.value == 1.0 || it.value == "1") }
                }
            }

            // A failure leaves unitsAccess as it was.
            override fun onFailure(error: OnOfficeError) {
            }
        })
    }

    /**
     * Hits keep the order in which the backend returned them; a failed request posts an empty
     * list.
     */
    override fun loadData(query: String): LiveData<List<Estate>> {
        val result = MutableLiveData<List<Estate>>()
        SearchEstateByParameter(query, estateFilter = estateFilter, context = getApplication())
            .execute(object : BackendCallback<Int, EstateSearch> {
                override fun onResponse(records: List<Record<Int, EstateSearch>>?) {
                    val found = records.orEmpty().map { it.elements }
                    val ids = found.map { it.id }
                    // Posting waits until the repository has filled in the missing details, so the
                    // image and kind caches read below already hold the new entries.
                    repository.loadMissingEstateInfos(ids, false) {
                        result.postValue(found.map { hit ->
                            Estate(hit.id, hit.immoNr, hit.title, hit.street, hit.number, hit.zipCode, hit.city, hit.country,
                                repository.estateImageCache[hit.id], repository.estateKindCache[hit.id])
                        })
                    }
                }

                override fun onFailure(error: OnOfficeError) {
                    result.postValue(emptyList())
                }
            })
        return result
    }

    /**
     * Only the search results are reset; estateFilter keeps its criteria.
     */
    override fun clear() {
        searchResult.postValue(emptyList())
    }

    private companion object {
        /**
         * Relation type for the ids-from-relation request in loadAgentsLogEstates, with the
         * address ids as parents.
         */
        const val RELATION_TYPE_ESTATES_FROM_AGENTS_LOG = "urn:onoffice-de-ns:smart:2.5:relationTypes:address:estate:offerByAgentsLog"
    }
}
