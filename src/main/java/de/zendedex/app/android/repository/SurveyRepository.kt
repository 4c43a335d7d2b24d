/*
 * Keeps survey data for the app: the survey list and survey details fetched from the backend, the
 * bundled proof-of-viewing questionnaire read from assets, filled surveys stored in the local
 * database, and smart free text fetched per user and key. Each loader returns a new LiveData that
 * carries a Repository.Result for that one request. The loaded data itself goes into shared
 * LiveData fields (_surveys, surveyDetails, _proofOfViewing) that screens observe. postSurvey
 * turns a survey's answers into AppointmentElement rows and sends them through SendSurvey; its
 * callback then stores the answers, with the returned pdfId, as a FilledSurvey. Construction runs
 * a database cleanup and posts the bundled survey, and invalidate posts null into the backend-fed
 * fields.
 */
package de.zendedex.app.android.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.R
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.android.task.FetchRegistryText
import de.zendedex.app.base.backend.ListSurveyDetail
import de.zendedex.app.base.backend.ListSurveys
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.SendSurvey
import de.zendedex.app.base.backend.getGSON
import de.zendedex.app.base.backend.models.AppointmentDocumentDetail
import de.zendedex.app.base.backend.models.SendSurveyResponse
import de.zendedex.app.base.backend.models.parameters.AppointmentElement
import de.zendedex.app.base.database.model.Answers
import de.zendedex.app.base.database.model.FilledSurvey
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.model.NumberSurveyElement
import de.zendedex.app.base.model.PhotoSurveyElement
import de.zendedex.app.base.model.SelectSurveyElement
import de.zendedex.app.base.model.SignatureSurveyElement
import de.zendedex.app.base.model.SmartFreeTextSurveyElement
import de.zendedex.app.base.model.Survey
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.model.SurveyElement
import de.zendedex.app.base.model.TextSurveyElement
import de.zendedex.app.base.model.TopicHeaderSurveyElement
import de.zendedex.app.base.model.YesNoSurveyElement
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.repository.postIfDiffer
import de.zendedex.app.base.tools.readFromAssets
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SurveyRepository(val applicationContext: Context): OnOfficeRepository() {
    private val database = OnOfficeDatabase.getInstance(applicationContext)
    private val _surveys = MutableLiveData<List<Survey>?>()
    val surveys:LiveData<List<Survey>?>
        get() = _surveys

    /**
     * One MutableLiveData per survey id, reused across reloads so existing observers see new
     * details; id -20 holds the bundled proof-of-viewing survey.
     */
    private val surveyDetails = HashMap<Int, MutableLiveData<SurveyDetail?>>()
    /**
     * Caches the DAO LiveData per (user, appointmentId), so repeated getFilledSurveys calls share
     * one query object instead of opening a new one.
     */
    private val _filledSurveys = linkedMapOf<Pair<String,Int>, LiveData<List<FilledSurvey>>>()
    private val _filledSurveysById = linkedMapOf<Int, LiveData<FilledSurvey>>()
    val filledSurveys: Map<Pair<String, Int>, LiveData<List<FilledSurvey>>>
        get() = _filledSurveys
    val filledSurveysById: Map<Int, LiveData<FilledSurvey>>
        get() = _filledSurveysById
    private val _proofOfViewing = MutableLiveData<Survey?>()

    val proofOfViewing: MutableLiveData<Survey?>
        get() = _proofOfViewing
    /**
     * Last fetched text per (userid, key), kept only in memory. Address, estate and appointment
     * are not part of the key, so a cached text for a key is posted first even when those ids
     * differ.
     */
    private val smartFreeTextmap = linkedMapOf<Pair<String,String>, String>()

    init {
        // Runs before anything else loads. It is followed by posting the bundled survey, so
        // proofOfViewing and detail -20 have values without any network call.
        database.cleanupFilledSurveys(30)
        loadBesichtigungsnachweis()
    }
    /**
     * Appends one row for a survey element, tagged topic, text, signature or photo. Text-like
     * answers go through dataToString, and a signature answer is passed as is, or "" when missing.
     * Element types not listed add no row, since this when has no else branch.
     */
    private fun addPageContent(list: MutableList<AppointmentElement>, element: SurveyElement, map: Map<String, Any?>) {
        when(element) {
            is TopicHeaderSurveyElement -> list.add(AppointmentElement("topic", element.label, element.title))
            is TextSurveyElement ->
                list.add(AppointmentElement("text", element.label, dataToString(map[element.id])))
            is YesNoSurveyElement ->
                list.add(AppointmentElement("text", element.label, dataToString(map[element.id])))
            is SelectSurveyElement ->
                list.add(AppointmentElement("text", element.label, dataToString(map[element.id])))
            is NumberSurveyElement ->
                list.add(AppointmentElement("text", element.label, dataToString(map[element.id])))
            is SignatureSurveyElement ->
                list.add(AppointmentElement("signature", element.label, (map[element.id] ?: "")))
            is SmartFreeTextSurveyElement ->
                list.add(AppointmentElement("text", element.label, dataToString(map[element.id])))
            is PhotoSurveyElement -> {
                // A missing photo answer gives an empty list. A value that is not a List throws
                // ClassCastException; the element type is only checked when cacheFileUuid is read.
                list.add(AppointmentElement("photo", element.label,  (map[element.id] as List<LocalPhoto>?)?.map { it.cacheFileUuid } ?: listOf<String?>()))
            }
        }
    }

    /**
     * Payload for the proof of viewing: only a date row and the first signature are sent, and all
     * other answers in map are left out.
     */
    private fun cratePdfDataBesichtigung(detail: SurveyDetail, map: Map<String, Any?>): List<AppointmentElement> {
        val list = arrayListOf<AppointmentElement>()
        // Today's date in Joda's medium style, formatted in the default locale.
        list.add(AppointmentElement("date", applicationContext.getString(R.string.datum), DateTimeFormat.mediumDate().print(DateTime.now())))
        detail.signatureElements.firstOrNull()?.let {
            // Only the first signature element is sent. A missing answer gives an empty string;
            // the cast fails if the answer is not a String.
            list.add(AppointmentElement("base64", it.label, (map[it.id] as String?) ?: ""))
        }
        return list

    }

    /**
     * Builds rows in order: one documenttitle row, then per page a pagetopic row (a null title
     * becomes "") followed by its non-null elements. Example: two pages with 3 and 1 handled
     * elements give 1 + 2 + 4 = 7 rows.
     */
    private fun createPdfData(detail: SurveyDetail, map: Map<String, Any?>): List<AppointmentElement> {
        val list = arrayListOf<AppointmentElement>()
        list.add(AppointmentElement("documenttitle", detail.title, detail.title))
        detail.content.pages.forEach {
            val title = it.title ?: ""
            list.add(AppointmentElement("pagetopic", title, title))
            it.content.filterNotNull().forEach {
                addPageContent(list, it, map)
            }
        }
        return list
    }

    /**
     * Turns an answer into display text. true maps to R.string.js, and listOf(2, 5) becomes "2,
     * 5". A list's type is judged by its first item only, so a later item of another type throws
     * ClassCastException. null, an empty list and any other type give "".
     */
    private fun dataToString(data: Any?): String {
        return when (data) {
            is String -> data
            is Int -> data.toString()
            is Boolean -> applicationContext.getString(if (data) R.string.js else R.string.nein)
            is List<*> -> when (data.firstOrNull()) {
                is String -> data.joinToString(", ") {it as String}
                is Int -> data.joinToString(", ") { (it as Int).toString() }
                else -> ""
            }
            else -> ""
        }
    }

    /**
     * Splits the answers into photo and generic maps and saves them as a FilledSurvey. The
     * returned LiveData receives the database callback's value, always with a success status and
     * source DB.
     */
    private fun storeSurvey(user: String,
                            appointment: Appointment,
                            detail: SurveyDetail,
                            address: Address,
                            property: Estate,
                            pdfData: Map<String, Any?>,
                            pdfId: String?
    ): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()
        val answers = Answers()
        pdfData.forEach {
            when (it.value) {
                is LocalPhotoList -> {
                    // also acts on the same LocalPhotoList object held in pdfData, so
                    // removeNotUploaded changes the caller's map too.
                    answers.photoAnswers[it.key] = (it.value as LocalPhotoList).also {it.removeNotUploaded()}
                }
                else -> answers.genericAnswers[it.key] = it.value
            }
        }
        val filledSurvey = FilledSurvey(
            appointmentId = appointment.id,
            date = DateTime.now(),
            user = user,
            kdnr = address.kdnr.toString(),
            immonr = property.immoNumber,
            answers = answers,
            surveyDetail = detail,
            pdfId = pdfId
        )
        database.addFilledSurvey(filledSurvey) {
            result.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.DB), it))
        }
        return result
    }

    /**
     * Same pattern as storeSurvey: the database callback's value is posted as a success from DB.
     */
    fun deleteFilledSurvey(survey: FilledSurvey): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()
        database.deleteFilledSurvey(survey) {
            result.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.DB), it))
        }
        return result
    }

    fun getFilledSurvey(id: Int): LiveData<FilledSurvey?> {
        // The DAO's LiveData is cached on first request. The cast only widens it to a nullable
        // type, so observers must handle a missing row.
        @Suppress("UNCHECKED_CAST")
        return (_filledSurveysById[id] ?: database.dao().getFilledSurvey(id).also {_filledSurveysById[id] = it}) as LiveData<FilledSurvey?>
    }
    /**
     * Reads through the putOrCreate helper on surveyDetails; loadSurveyDetail posts fetched
     * details through the same helper.
     */
    fun getSurvey(id: Int): LiveData<SurveyDetail?> {
        return surveyDetails.putOrCreate(id)
    }

    /**
     * Posts null instead of removing entries, so observers stay attached and just see null. The
     * filled-survey caches and smartFreeTextmap are not touched. Detail -20 is nulled as well, and
     * loadSurveyDetail(-20) restores it.
     */
    override fun invalidate() {
        _surveys.postValue(null)
        surveyDetails.forEach { it.value.postValue(null) }
        _proofOfViewing.postValue(null)
    }

    fun loadBesichtigungsnachweis() {
        // The default locale's language code picks the asset; any other value falls back to
        // Besichtigungsnachweis.questionnaire.
        val locale = Locale.getDefault().language
        val file = when (locale.lowercase()) {
            "french", "fr" -> "besichtigungsnachweis/Bon_de_visite.questionnaire"
            "italian", "it" -> "besichtigungsnachweis/Foglio_di_visita.questionnaire"
            "español", "es" -> "besichtigungsnachweis/Comprobacion_de_visita.questionnaire"
            "english", "en" -> "besichtigungsnachweis/Visit_Evidence.questionnaire"
            else -> "besichtigungsnachweis/Besichtigungsnachweis.questionnaire"
        }
        // Gson returns null for empty input, so the !! below throws for an empty asset.
        val document = getGSON().fromJson(readFromAssets(applicationContext, file), AppointmentDocumentDetail::class.java)
        // The bundled proof-of-viewing survey is kept under the fixed id -20
        val detail = ListSurveyDetail.SurveyDetailMapping().map(-20, document!!)
        _proofOfViewing.postValue(Survey(-20, detail.title))
        (surveyDetails[-20] ?: MutableLiveData<SurveyDetail?>().also { surveyDetails[-20] = it }).also {
            it.postValue(detail)
        }
    }

    /**
     * Can post twice: first a cached text with source DB, then the fetched text with source
     * REMOTE. On error only the error is posted and the cache is kept.
     */
    fun loadSmartFreeText(userid: String, key: String, addressId: Int, estateId: Int, appointmentId: Int): LiveData<Repository.Result<String>> {
        val keyPair = userid to key
        val data = MutableLiveData<Repository.Result<String>>()
        if (smartFreeTextmap.containsKey(keyPair))
            // postValue keeps only the latest pending value, so if the fetch finishes before the
            // main thread runs, this cached value may never reach observers.
            data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.DB), smartFreeTextmap[keyPair]))
        FetchRegistryText(applicationContext, listOf(addressId), listOf(estateId), listOf(appointmentId))
                .execute(key, object : FetchRegistryText.Callback {
                    override fun onFinished(text: String) {
                        smartFreeTextmap[keyPair] = text
                        data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), text))
                    }

                    override fun onError(error: OnOfficeError) {
                        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepositoryError(error)), null))
                    }
        })
        return data
    }

    fun loadSurveyDetail(id: Int): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()
        // The -20 detail is posted again from assets, so there is nothing to fetch and success is
        // reported right away with source DB.
        if (id == -20) {
            loadBesichtigungsnachweis()
            result.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.DB), true))
            return result
        }
        ListSurveyDetail(id, applicationContext).execute(ListSurveyDetail.SurveyDetailBackendCallback(
                DefaultCallback(result){
                    // Despite its name, surveyId holds the SurveyDetail. Its id is overwritten
                    // with the requested id, and a missing element posts null into surveyDetails.
                    val surveyId = it?.firstOrNull()?.elements as SurveyDetail?
                    surveyId?.id = id
                    surveyDetails.putOrCreate(id, surveyId)
                }
        ))
        return result
    }

    fun loadSurveys(): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()
        // postIfDiffer receives null when the backend result has no elements.
        ListSurveys(applicationContext).execute(ListSurveys.SurveyBackendCallback(
            DefaultCallback(result) { _surveys.postIfDiffer(it?.map {it.elements as Survey})}
        ))
        return result
    }

    fun postSurvey(user: String, surveyDetail: SurveyDetail, appointment: Appointment, address: Address, estate: Estate, pdfData: Map<String, Any?>): LiveData<Repository.Result<Boolean>> {
        val result = MutableLiveData<Repository.Result<Boolean>>()

        // Example: title "Report", immoNumber "A12" and kdnr 7 give "Report_A12_7.pdf".
        val filename = surveyDetail.title + "_" + estate.immoNumber + "_" + address.kdnr + ".pdf"
        // Survey -20 sets the first flag and sends only the date and signature payload; every
        // other survey sends the full page content.
        SendSurvey(surveyDetail.id == -20, listOf(address.id), listOf(estate.id), filename,
                if (surveyDetail.id == -20) cratePdfDataBesichtigung(surveyDetail, pdfData) else createPdfData(surveyDetail, pdfData),
                false, false, applicationContext.getString(R.string.besichtigung),
                appointment.id, null, -1, appointment.type, null, applicationContext
        ).execute( DefaultCallback(result) {
            // pdfId is null when the response has no elements. The LiveData returned by
            // storeSurvey is not observed here, so the database outcome does not reach
            // postSurvey's caller.
            val pdfId = (it?.firstOrNull()?.elements as SendSurveyResponse?)?.pdfId
            storeSurvey(user, appointment, surveyDetail, address, estate, pdfData, pdfId)
        })
        return result
    }

    /**
     * The first call for a (user, appointmentId) pair stores the DAO LiveData, and later calls
     * return that same object.
     */
    fun getFilledSurveys(user: String, appointmentId: Int): LiveData<List<FilledSurvey>> {
        return _filledSurveys[user to appointmentId] ?: database.dao().getFilledSurveys(user, appointmentId).also {
            _filledSurveys[user to appointmentId] = it
        }
    }
}
