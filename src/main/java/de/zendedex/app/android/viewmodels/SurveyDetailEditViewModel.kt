/*
 * Edits a new questionnaire. init shows the blank survey from the repository and hands it to the
 * shared controller. send runs a chain: photo upload, then loading the appointment, address and
 * estate, then posting the answers. uploading tracks progress and uploadResult holds the newest
 * send's LiveData; screens read both through isUploading and getSurveyUploadResult. Every path
 * through send ends either in fail or in the posted result, and both clear uploading.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.zendedex.app.android.task.UploadPhotoTask
import de.zendedex.app.base.backend.ListAppointments
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

/**
 * Filling in a questionnaire for an appointment, address and estate, and sending it: photos are
 * uploaded first, then the document is generated.
 */
class SurveyDetailEditViewModel(application: Application) : SurveyDetailViewModel(application) {

    /**
     * Replaced on every send, so it reports the latest attempt.
     */
    private var uploadResult: MutableLiveData<Repository.Result<*>?>? = null
    private var uploading = false

    override fun init(userName: String, appointmentId: Int, surveyId: Int, addressId: Int, estateId: Int) {
        this.userName = userName
        this.appointmentId = appointmentId
        this.surveyId = surveyId
        this.addressId = addressId
        this.estateId = estateId
        // The controller is set up only once the survey detail is known. Null details are ignored.
        showSurvey(repository.getSurvey(surveyId)) { detail ->
            detail?.also { controller.setSurvey(userName, it, addressId, estateId, appointmentId) }
        }
    }

    override fun load(): LiveData<*>? = repository.loadSurveyDetail(surveyId)

    override fun isUploading(): Boolean = uploading

    override fun getSurveyUploadResult(): LiveData<Repository.Result<*>?>? = uploadResult

    override fun send() {
        val upload = MutableLiveData<Repository.Result<*>?>()
        uploadResult = upload
        uploading = true
        // Without a loaded survey the attempt ends at once with the incomplete-questionnaire
        // error.
        val detail = survey?.value ?: return fail(upload, null)
        // Gathers the photos from every photo-list answer into one list for upload.
        val photos = controller.getData().values.filterIsInstance<LocalPhotoList>().flatten()
        UploadPhotoTask(getApplication()).execute(photos, null, object : UploadPhotoTask.Callback {
            override fun onFinished(result: List<LocalPhoto>) {
                loadRecords { appointment, address, estate ->
                    if (appointment == null || address == null || estate == null) {
                        // If any of the three records could not be loaded, the attempt ends with
                        // the generic error.
                        fail(upload, null)
                        return@loadRecords
                    }
                    val post = repository.postSurvey(userName, detail, appointment, address, estate, controller.getData())
                    post.observeForever(object : Observer<Repository.Result<Boolean>> {
                        override fun onChanged(value: Repository.Result<Boolean>) {
                            // The observer detaches after the first result, so only one result is
                            // forwarded per send.
                            post.removeObserver(this)
                            uploading = false
                            upload.postValue(value)
                        }
                    })
                }
            }

            override fun onError(error: OnOfficeError, taskResult: List<LocalPhoto>) {
                // The upload error is wrapped in a repository error so the screen receives the
                // backend cause.
                fail(upload, error)
            }

            override fun onStarted(photo: LocalPhoto) {
            }
        })
    }

    private fun fail(result: MutableLiveData<Repository.Result<*>?>, error: OnOfficeError?) {
        uploading = false
        val status = if (error != null) Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error))
        else Repository.Status.createError("survey", "questionnaire incomplete")
        result.postValue(Repository.Result<Boolean>(status, false))
    }

    /**
     * The appointment, address and estate the questionnaire is about.
     */
    private fun loadRecords(onLoaded: (Appointment?, Address?, Estate?) -> Unit) {
        var appointment: Appointment? = null
        // Counts the three loads still outstanding. Each completion, success or failure, calls
        // done, and onLoaded runs when the count reaches exactly zero.
        var pending = 3
        fun done() {
            // Posting to the main looper makes onLoaded run on the main thread, whichever thread
            // the last completion came from.
            if (--pending == 0) android.os.Handler(android.os.Looper.getMainLooper()).post {
                // Address and estate are read from the repositories' maps rather than from the
                // observed results, so a failed load shows up as null.
                onLoaded(appointment, app.generalRepository.contactDetailMap[addressId]?.value, app.estateRepository.estateDetailMap[estateId]?.value)
            }
        }
        ListAppointments(id = appointmentId, context = getApplication())
            .execute(ListAppointments.AppointmentBackendCallback(object : BackendCallback<Int, Appointment> {
                override fun onResponse(records: List<Record<Int, Appointment>>?) {
                    // An empty or failed response leaves the appointment null.
                    appointment = records?.firstOrNull()?.elements
                    done()
                }

                override fun onFailure(error: OnOfficeError) {
                    done()
                }
            }))
        app.generalRepository.loadContacts(listOf(addressId)).observeForever(object : Observer<Repository.Result<Boolean?>> {
            override fun onChanged(value: Repository.Result<Boolean?>) {
                done()
            }
        })
        app.estateRepository.loadEstates(listOf(estateId)).observeForever(object : Observer<Repository.Result<*>> {
            override fun onChanged(value: Repository.Result<*>) {
                done()
            }
        })
    }
}
