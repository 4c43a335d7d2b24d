/*
 * Shows the estate attachments from the email repository that are not already selected, and asks
 * the repository to load attachments for a list of estates. init must run before estateForId,
 * hasData, load or reading attachments, because it is the only place that sets the lateinit
 * fields. attachments is a mapped view of the repository LiveData, so the filter is applied again
 * on each emission.
 */
package de.zendedex.app.android.fragments.email

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.zendedex.app.android.OnOfficeApplication
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.email.EstateAttachment
import de.zendedex.app.base.repository.Repository

class EmailEstateAttachmentsViewModel(application: Application): AndroidViewModel(application) {
    private val repository: EmailRepository = (application as OnOfficeApplication).emailRepository

    private lateinit var selectedIds: List<Int>

    private lateinit var estate: List<Estate>

    lateinit var attachments: LiveData<List<EstateAttachment>>

    /**
     * Linear search over the estates given to init; returns null when no estate has that id.
     */
    fun estateForId(id: Int): Estate? =
            estate.firstOrNull { it.id == id }

    fun init(estate: List<Estate>, selectedIds: List<Int>) {
        this.estate = estate
        this.selectedIds = selectedIds

        // hide attachments that are already selected
        attachments = repository.getEstateAttachments().map { list ->
            list.filter { !selectedIds.contains(it.id) }
        }
    }

    /**
     * False while the mapped LiveData holds no value yet, or when filtering removed every
     * attachment.
     */
    fun hasData(): Boolean {
        val value = attachments.value
        return value != null && value.isNotEmpty()
    }

    /**
     * Requests attachments for every estate passed to init, not only the selected ids.
     */
    fun load(): LiveData<Repository.Result<Boolean>> =
            repository.loadEstateAttachments(estate = estate.map { it.id })
}
