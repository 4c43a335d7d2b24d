/*
 * Collects the choices of the estate creation wizard in observable fields and a plain value map,
 * reads the estate configuration back through the DAO, and refreshes that configuration from the
 * backend at most once a day. Kinds, groups and fields on the screens come only from stored rows,
 * so syncConfiguration has to succeed before they show anything. isApplicable checks fields
 * against the chosen categories. create merges the category choices into a copy of the value map
 * and hands it, with the photos, to CreatePropertyWorker.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.android.repository.SimpleRequest
import de.zendedex.app.android.task.CategoriesCallback
import de.zendedex.app.android.task.CreateEstateConstants
import de.zendedex.app.android.task.FieldsCallback
import de.zendedex.app.android.task.properties.CreatePropertyTask
import de.zendedex.app.android.task.properties.CreatePropertyWorker
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.RESOURCE_TYPE_ESTATE_CATEGORIES
import de.zendedex.app.base.backend.RESOURCE_TYPE_ESTATE_FIELDS
import de.zendedex.app.base.backend.models.EstateConfigurationCategoryResponse
import de.zendedex.app.base.backend.models.EstateConfigurationFieldResponse
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationField
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationGroup
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationStatus
import de.zendedex.app.base.database.model.estate.configuration.FieldType
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.tools.observeForeverOnce
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The estate being created in the wizard: its kinds, its field values and photos. Keeps the
 * estate configuration (kinds, field groups, fields) in the database, refreshed once a day.
 */
class PropertyCreationViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = OnOfficeDatabase.getInstance(application).estateConfigurationDAO()

    /**
     * The four category choices. Null means nothing is chosen yet, which isApplicable treats as
     * matching every field.
     */
    val kind = MutableLiveData<String?>()
    val usage = MutableLiveData<String?>()
    val type = MutableLiveData<String?>()
    val commercialization = MutableLiveData<String?>()
    /**
     * Field values the screens enter. It is a plain map, so changes to it notify no observer.
     */
    val values = HashMap<String, Any?>()
    val photos = MutableLiveData<List<LocalPhoto>>(emptyList())

    val groups: LiveData<List<EstateConfigurationGroup>> = dao.groups()

    fun categories(type: EstateConfigurationCategory.CategoryType): LiveData<List<EstateConfigurationCategory>> = dao.categories(type)

    fun categories(type: EstateConfigurationCategory.CategoryType, parent: String): LiveData<List<EstateConfigurationCategory>> =
        dao.categories(type, parent)

    fun fields(groupId: String): LiveData<List<EstateConfigurationField>> = dao.fields(groupId)

    /**
     * Returns the wizard to its empty state. values is cleared in place, so anyone holding the map
     * sees it empty too.
     */
    fun reset() {
        kind.value = null
        usage.value = null
        type.value = null
        commercialization.value = null
        values.clear()
        photos.value = emptyList()
    }

    /**
     * Whether a field applies to the chosen kind, usage and commercialization.
     */
    fun isApplicable(field: EstateConfigurationField): Boolean =
        applies(field.objektArt, kind.value) && applies(field.nutzungsArt, usage.value) &&
            applies(field.vermarktungsArt, commercialization.value)

    /**
     * A field fits when it has no restriction, when nothing is chosen for that category, or when
     * the choice is in its list: restriction [A, B] gives false for value C and true for null.
     */
    private fun applies(restriction: List<String>?, value: String?): Boolean =
        restriction.isNullOrEmpty() || value == null || restriction.contains(value)

    /**
     * Loads the estate configuration from the backend unless it was loaded within the last day;
     * the result tells whether a usable configuration is stored.
     */
    fun syncConfiguration(): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        viewModelScope.launch {
            // Suspends until the stored status is delivered through observeForeverOnce and keeps
            // its first row, or null if no row is stored.
            val status = suspendCoroutine<EstateConfigurationStatus?> { cont ->
                observeForeverOnce(dao.status()) { cont.resume(it?.firstOrNull()) }
            }
            // The stored configuration is reused only if all three parts are marked loaded and the
            // timestamp is less than a day old. Stored yesterday at 09:00 and checked today at
            // 10:00 gives a cutoff of yesterday 10:00, so it is reloaded.
            if (status != null && status.categories && status.fields && status.groups && status.timestamp.isAfter(DateTime.now().minusDays(1))) {
                result.value = true
                return@launch
            }
            // The two requests run one after the other, each awaited through its callback resuming
            // the continuation. Each result is written below on its own, so a null one leaves that
            // part's stored rows untouched.
            val categories = suspendCoroutine { cont ->
                SimpleRequest(
                    getApplication(), String::class.java, EstateConfigurationCategoryResponse::class.java,
                    ACTION_GET, RESOURCE_TYPE_ESTATE_CATEGORIES, EmptyParameter()
                ).execute(CategoriesCallback(cont))
            }
            val fields = suspendCoroutine { cont ->
                SimpleRequest(
                    getApplication(), Int::class.javaObjectType, EstateConfigurationFieldResponse::class.java,
                    ACTION_GET, RESOURCE_TYPE_ESTATE_FIELDS, EmptyParameter()
                ).execute(FieldsCallback(cont))
            }
            if (categories != null) {
                dao.clearCategories()
                // Categories arrive grouped by type key. A key that matches no CategoryType.key
                // has its whole list dropped.
                dao.addCategories(categories.flatMap { (key, list) ->
                    val categoryType = EstateConfigurationCategory.CategoryType.values().firstOrNull { it.key == key }
                    if (categoryType == null) emptyList() else list.map {
                        EstateConfigurationCategory(categoryType, it.parent, it.id, it.name, it.isDefault, it.sort)
                    }
                })
            }
            if (fields != null) {
                // Groups and fields are cleared and rebuilt together from the same response, so no
                // field from an earlier load is left pointing at a rebuilt group.
                dao.clearGroups()
                dao.clearFields()
                dao.addGroups(fields.map { EstateConfigurationGroup(it.id, it.name, it.sort) })
                // The index gives each field's position within its group. Option lists are ordered
                // by sort before associate, which keeps that order and lets a repeated key keep
                // its last value.
                dao.addFields(fields.flatMap { group ->
                    group.fields.mapIndexed { index, field ->
                        EstateConfigurationField(
                            group.id, field.id, field.name, fieldType(field.type),
                            field.values?.sortedBy { it.sort }?.associate { it.key to it.value },
                            field.defaultValue, field.objektArt, field.vermarktungsArt, field.nutzungsArt,
                            field.characterLimit, index, field.isGeoField
                        )
                    }
                })
            }
            // The status row is written only when both parts loaded. After a partial refresh the
            // old status stays, and the next call tries again.
            if (categories != null && fields != null) {
                dao.insertStatus(EstateConfigurationStatus(timestamp = DateTime.now(), categories = true, fields = true, groups = true))
            }
            // True only when both loads of this run succeeded, even if older rows are still
            // stored.
            result.value = categories != null && fields != null
        }
        return result
    }

    /**
     * The prefix is stripped before lowercasing, so the prefix match is case-sensitive. The prefix
     * followed by SingleSelect maps to SINGLE_SELECT, and any unknown type falls back to VARCHAR.
     */
    private fun fieldType(type: String): FieldType =
        when (type.removePrefix(CreateEstateConstants.DATATYPE_PREFIX).lowercase()) {
            "multiselect" -> FieldType.MULTI_SELECT
            "singleselect" -> FieldType.SINGLE_SELECT
            "text" -> FieldType.TEXT
            "link" -> FieldType.LINK
            "int", "integer" -> FieldType.INT
            "decimal" -> FieldType.DECIMAL
            "float" -> FieldType.FLOAT
            "tinyint" -> FieldType.TINYINT
            "boolean" -> FieldType.BOOLEAN
            "date" -> FieldType.DATE
            "datetime" -> FieldType.DATE_TIME
            "time" -> FieldType.TIME
            "timestamp" -> FieldType.TIMESTAMP
            else -> FieldType.VARCHAR
        }

    /**
     * Hands the estate to the background upload; the result tells whether it was created.
     */
    fun create(): LiveData<Boolean> {
        // Copies values so the wizard's own map is left as it is. The category choices are written
        // after the copy and overwrite any entry under the same keys.
        val fields = HashMap<String, Any?>(values)
        fields[CreateEstateConstants.CATEGORY_OBJEKTART] = kind.value
        fields[CreateEstateConstants.CATEGORY_NUTZUNGSART] = usage.value
        fields[CreateEstateConstants.CATEGORY_OBJEKTTYPE] = type.value
        fields[CreateEstateConstants.CATEGORY_VERMARKTUNGSART] = commercialization.value
        // Photos default to an empty list when none were set.
        return CreatePropertyWorker.startUpload(getApplication(), CreatePropertyTask.PropertyData(fields, photos.value.orEmpty()))
    }
}
