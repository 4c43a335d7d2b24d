/*
 * Keeps a survey's answers in a map keyed by element id, alongside a snapshot of starting values
 * used to detect edits. setSurvey seeds defaults whenever the user or survey id changes, and
 * setData swaps in stored answers. setValue records edits and notifies weakly held listeners.
 * Changing an element that already had a value wipes every signature, so isSigned stays false
 * until sign runs again. Smart free text is fetched from the repository on first request and
 * written back through setValue without counting as an edit.
 */
package de.zendedex.app.android.tools

import android.content.Context
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.SurveyRepository
import de.zendedex.app.base.database.model.Answers
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.model.NumberSurveyElement
import de.zendedex.app.base.model.PhotoSurveyElement
import de.zendedex.app.base.model.SelectSurveyElement
import de.zendedex.app.base.model.SignatureSurveyElement
import de.zendedex.app.base.model.SmartFreeTextSurveyElement
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.model.SurveyPage
import de.zendedex.app.base.model.TextSurveyElement
import de.zendedex.app.base.model.YesNoSurveyElement
import java.lang.ref.WeakReference

class SurveyValueController(applicationContext: Context) {

    interface OnValueChangedListener {
        fun onValueChanged(id: String)
    }

    private val surveyRepository: SurveyRepository = applicationContext.getOnOfficeApplication().surveyRepository

    var addressId: Int? = null
    var appointmentId: Int? = null
    var estateId: Int? = null
    /**
     * Weak references let an unreachable listener be skipped once cleared, but entries are never
     * removed from this list.
     */
    private val listener: MutableList<WeakReference<OnValueChangedListener>> = mutableListOf()
    private val values: MutableMap<String, Any?> = mutableMapOf()
    /**
     * The snapshot is refreshed by setData, by setSurvey on a reseed, and per key by setValue with
     * ignoreChange; edit checks compare values against it.
     */
    private val initialValues: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Holds keys with a smart free text request in flight, so repeated reads of the same key start
     * only one load.
     */
    private val loadingSmartFreeTextKeys = mutableSetOf<String>()
    private var survey: SurveyDetail? = null
    private var userId: String? = null
    private var valuesChanged = false

    fun getData(): Map<String, Any?> = values

    /**
     * Gathers the id of every SignatureSurveyElement across all pages, or an empty list when no
     * survey is set.
     */
    private fun allSignatureElementKeys(): List<String> = survey?.content?.pages
        ?.map { page -> page.content }
        ?.flatten()
        ?.filterIsInstance<SignatureSurveyElement>()
        ?.map { element -> element.id }
        ?: emptyList()

    /**
     * Only signatures currently holding a non-null value are removed, and listeners hear about
     * each removed key.
     */
    private fun clearAllSignatures() {
        allSignatureElementKeys()
            .filter { key -> values[key] != null }
            .forEach { key ->
                values.remove(key)
                listener
                    .mapNotNull { weakRef -> weakRef.get() }
                    .forEach { weakRef -> weakRef.onValueChanged(key) }
            }
    }

    fun addOnValueChangedListener(listener: OnValueChangedListener) {
        this.listener += WeakReference(listener)
    }

    fun clear() {
        userId = null
        survey = null
        addressId = null
        estateId = null
        appointmentId = null
        values.clear()
        initialValues.clear()
    }

    /**
     * An id absent from the map yields false, while an id stored as null yields null.
     */
    fun getBooleanValueFor(id: String): Boolean? = if (values.containsKey(id)) values[id] as Boolean? else false

    @Suppress("UNCHECKED_CAST")
    fun getIntListValueFor(id: String): List<Int>? = if (values.containsKey(id)) values[id] as List<Int>? else null

    /**
     * Fractions are truncated, so a stored Double 2.9 returns 2; any other type, such as a String,
     * returns null.
     */
    fun getIntValueFor(id: String): Int? = when (val any = values[id]) {
        is Double -> any.toInt()
        is Float -> any.toInt()
        is Int -> any
        else -> null
    }

    fun getPhotoListValueFor(id: String): LocalPhotoList? = if (values.containsKey(id) && values[id] != null) values[id] as LocalPhotoList? else null

    /**
     * A missing value returns at once, usually null. The loaded text arrives later through
     * setValue with ignoreChange, which updates the snapshot too, so it never counts as an edit.
     */
    fun getSmartFreeTextValueFor(id: String, key: String, addressId: Int, estateId: Int, appointmentId: Int): String? {
        if (values.containsKey(id) && values[id] != null) {
            return values[id] as String
        } else if (!loadingSmartFreeTextKeys.contains(key)) {
            loadingSmartFreeTextKeys.add(key)
            surveyRepository.loadSmartFreeText(userId ?: "", key, addressId, estateId, appointmentId)
                .observeForever {
                    // The in-flight key is released whatever the outcome, so a failed load can be
                    // retried by a later call.
                    loadingSmartFreeTextKeys.remove(key)
                    if (it != null && it.status?.isSuccess() == true && it.data != values[id]) {
                        setValue(id, it.data, true)
                    }
                }
        }
        return values[id] as String?
    }

    @Suppress("UNCHECKED_CAST")
    fun getStringListValue(id: String): List<String>? = if (values.containsKey(id)) values[id] as List<String>? else null

    fun getStringValueFor(id: String): String? = if (values.containsKey(id)) values[id] as String? else null

    fun hasValue(id: String): Boolean = values[id] != null

    /**
     * Each stored entry is compared with its snapshot, and a key absent from the snapshot counts
     * as null. Example: values {a=""} against an empty snapshot gives "" != null, so the result is
     * true.
     */
    fun hasValuesChanged(): Boolean = if (values.isEmpty()) {
        false
    } else {
        values.any { entry -> initialValues[entry.key] != entry.value }
    }

    /**
     * Returns true as soon as any element on the page differs from its snapshot; elements absent
     * from values are skipped.
     */
    fun isPageFilled(surveyPage: SurveyPage): Boolean {
        surveyPage.content.forEach { element ->
            if (values.containsKey(element?.id)) {
                if (values[element?.id] != initialValues[element?.id]) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Also true when the survey has no signature elements or no survey is set, because all on an
     * empty list is true.
     */
    fun isSigned(): Boolean = allSignatureElementKeys().all { key -> values[key] != null }

    /**
     * Keys present before but missing from the answers are dropped without any notification.
     */
    fun setData(answers: Answers?) {
        values.clear()
        values.putAll(answers?.all ?: mapOf())
        answers?.all?.forEach { entry ->
            listener
                .mapNotNull { weakRef -> weakRef.get() }
                .forEach { weakRef -> weakRef.onValueChanged(entry.key) }
        }
        valuesChanged = false
        initialValues.clear()
        initialValues.putAll(values)
    }

    fun setSurvey(userId: String, survey: SurveyDetail?, addressId: Int, estateId: Int, appointmentId: Int) {
        // Only a new user or survey id reseeds; the same ids just update the stored ids and keep
        // the entered answers.
        val changed = this.userId != userId || this.survey?.id != survey?.id
        this.userId = userId
        this.survey = survey
        this.addressId = addressId
        this.estateId = estateId
        this.appointmentId = appointmentId
        if (changed) {
            val elements = survey?.content?.pages?.map { it.content }?.flatten()
            // The map is not cleared first, so keys from other surveys remain. Signature elements
            // get no default.
            elements?.forEach { element ->
                when (element) {
                    is NumberSurveyElement -> values[element.id] = element.default
                    is TextSurveyElement -> values[element.id] = ""
                    is SelectSurveyElement -> values[element.id] = null
                    is PhotoSurveyElement -> values[element.id] = null
                    is SmartFreeTextSurveyElement -> values[element.id] = null
                    is YesNoSurveyElement -> values[element.id] = false
                }
            }
            clearAllSignatures()
            valuesChanged = false
            initialValues.clear()
            initialValues.putAll(values)
        }
    }

    fun setValue(id: String, value: Any?, ignoreChange: Boolean = false) {
        // Assigning an equal value is a no-op, so listeners are not notified.
        if (values[id] != value) {
            val hadValue = values[id] != null
            values[id] = value
            if (!ignoreChange) {
                valuesChanged = true
            } else {
                initialValues[id] = value
            }
            listener
                .mapNotNull { weakRef -> weakRef.get() }
                .forEach { weakRef -> weakRef.onValueChanged(id) }
            // A first fill keeps the signatures, but any later change clears them. Example: null
            // to "a" keeps them, while "a" to "b" removes them.
            if (hadValue) {
                clearAllSignatures()
            }
        }
    }

    /**
     * Writes pairs of id and value directly, with no listener notification and no snapshot update,
     * so hasValuesChanged afterwards reports true.
     */
    fun sign(signatures: List<Pair<String, String>>) {
        signatures.forEach { signature ->
            values[signature.first] = signature.second
        }
    }
}
