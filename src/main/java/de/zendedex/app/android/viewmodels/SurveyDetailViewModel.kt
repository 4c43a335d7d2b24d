/*
 * Shares one questionnaire and its answers between the screens. Subclasses call showSurvey from
 * init to connect a repository source to the survey LiveData. SurveyValueController holds the
 * answers, which the query and photo methods read.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.model.SignatureSurveyElement
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.repository.Repository

/**
 * One questionnaire with its answers, kept for all screens of the questionnaire.
 */
abstract class SurveyDetailViewModel(application: Application) : AndroidViewModel(application) {

    protected val app = application.getOnOfficeApplication()
    protected val repository = app.surveyRepository

    val controller = SurveyValueController(application)

    var appointmentId: Int = 0
        protected set
    var addressId: Int = 0
        protected set
    var estateId: Int = 0
        protected set
    var surveyId: Int = 0
        protected set
    protected var userName: String = ""

    private val detail = MediatorLiveData<SurveyDetail>()
    private var detailSource: LiveData<*>? = null

    /**
     * The questionnaire; null until init.
     */
    var survey: LiveData<SurveyDetail>? = null
        private set

    protected fun <T> showSurvey(source: LiveData<T>, extract: (T) -> SurveyDetail?) {
        // Detaching the earlier source keeps a second init from feeding two sources into the same
        // survey.
        detailSource?.let { detail.removeSource(it) }
        detailSource = source
        // Values the extractor maps to null are skipped, so survey keeps its last questionnaire.
        detail.addSource(source) { value -> extract(value)?.let { detail.value = it } }
        // survey is always this one mediator, so observers taken after the first init keep
        // receiving later questionnaires.
        survey = detail
    }

    abstract fun init(userName: String, appointmentId: Int, surveyId: Int, addressId: Int, estateId: Int)

    abstract fun load(): LiveData<*>?

    open fun send() {
    }

    open fun isUploading(): Boolean = false

    open fun getSurveyUploadResult(): LiveData<Repository.Result<*>?>? = null

    fun hasValues(): Boolean = controller.hasValuesChanged()

    fun clearValues() {
        controller.clear()
    }

    /**
     * Signature questions not signed yet.
     */
    fun missingSignatures(): List<SignatureSurveyElement> {
        val survey = survey?.value ?: return emptyList()
        // Signatures are collected from the top-level list and from each page. distinctBy drops
        // the second copy of an id that appears in both, and then only unsigned ones are kept.
        val elements = survey.signatureElements + survey.content.pages.flatMap { it.content.filterIsInstance<SignatureSurveyElement>() }
        return elements.distinctBy { it.id }.filter { !controller.hasValue(it.id) }
    }

    fun getPhotos(id: String): LocalPhotoList? = controller.getPhotoListValueFor(id)
}
