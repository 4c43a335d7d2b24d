/*
 * Lets a screen write a note for an appointment. The appointment itself and load come from an
 * inner AppointmentViewModel that is given the same id. loadAttributes fetches the permitted
 * values of one field configuration, and saveNote sends the text and the chosen attribute ids. The
 * screen sets the text and ids through setNote and setAttributes before saveNote reads them. Every
 * backend answer comes back as LiveData for the caller to observe.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.SimpleRequest
import de.zendedex.app.base.backend.ACTION_GET
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.CreateAppointmentNote
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_FIELDS
import de.zendedex.app.base.backend.models.Field
import de.zendedex.app.base.backend.models.PermittedValue
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.parameters.GetFieldConfigurationParameter
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

/**
 * A note on an appointment, written to the agents log with optional attributes (the "merkmal"
 * values of the agents log).
 */
class AppointmentNoteViewModel(application: Application) : SimpleViewModel<Int, Appointment>(application) {

    /**
     * A private instance, so its state is separate from any other AppointmentViewModel the screen
     * holds.
     */
    private val appointmentViewModel = AppointmentViewModel(application)
    private val note = MutableLiveData<String?>()
    private var selectedAttributes: List<String>? = null
    private val permittedAttributes = MutableLiveData<List<PermittedValue>?>()

    override val data: LiveData<Appointment?> = appointmentViewModel.data
    val currentNote: LiveData<String?> = note
    val attributes: LiveData<List<PermittedValue>?> = permittedAttributes

    /**
     * Sets both ids, so load and saveNote refer to the same appointment.
     */
    override fun init(id: Int) {
        super.init(id)
        appointmentViewModel.init(id)
    }

    override fun load(): LiveData<Repository.Result<*>> = appointmentViewModel.load()

    fun loadAttributes() {
        SimpleRequest(
            getApplication(), String::class.java, Field::class.java, ACTION_GET, RESOURCE_TYPE_FIELDS,
            GetFieldConfigurationParameter(modules = listOf(MODULE), fieldList = listOf(FIELD))
        ).execute(object : BackendCallback<String, Field> {
            override fun onResponse(records: List<Record<String, Field>>?) {
                // Takes the permitted values of the first record that has the field. The result is
                // null when no record has it, and also on failure.
                permittedAttributes.postValue(records?.firstNotNullOfOrNull { it.elements.contents[FIELD]?.permittedvalues })
            }

            override fun onFailure(error: OnOfficeError) {
                permittedAttributes.postValue(null)
            }
        })
    }

    fun setNote(value: String?) {
        // Uses setValue, so it must be called on the main thread.
        note.value = value
    }

    fun setAttributes(ids: List<String>?) {
        // A plain field, read only when saveNote builds its request; null is passed on unchanged.
        selectedAttributes = ids
    }

    fun saveNote(): LiveData<Repository.Result<*>> {
        val result = MutableLiveData<Repository.Result<*>>()
        // A missing id becomes 0 and a null note becomes an empty string.
        CreateAppointmentNote(id ?: 0, note.value.orEmpty(), selectedAttributes, getApplication())
            .execute(object : BackendCallback<Int, StringResponse> {
                override fun onResponse(records: List<Record<Int, StringResponse>>?) {
                    // Success carries true as data; the response body is not inspected.
                    result.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
                }

                override fun onFailure(error: OnOfficeError) {
                    // The backend error is wrapped in the repository error type, and the data is
                    // null.
                    result.postValue(Repository.Result<Boolean>(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
                }
            })
        return result
    }

    private companion object {
        const val MODULE = "Maklerbuch"
        const val FIELD = "merkmal"
    }
}
