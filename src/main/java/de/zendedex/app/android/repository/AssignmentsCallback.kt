/*
 * Turns the backend's email-link reply into an EmailAssignments entry stored in the repository
 * under the given key, then reports through a Boolean result LiveData. Both paths write the entry
 * first and post the result after it. A failure stores an empty entry and posts the error. A reply
 * stores the addresses, estates, portal request and actions of its first record and posts true.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EmailLinks
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.email.EmailAction
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

internal class AssignmentsCallback(
    private val repository: EmailRepository,
    private val key: EmailRepository.EmailKey,
    private val data: MutableLiveData<Repository.Result<Boolean>>
) : BackendCallback<String, EmailLinks> {

    /**
     * Stores an entry with null addresses, estates and portal request and no actions under the
     * key, then posts the wrapped backend error with null data.
     */
    override fun onFailure(error: OnOfficeError) {
        repository.putOrCreate(
            repository.assignments,
            key,
            EmailRepository.EmailAssignments(null, null, null, listOf())
        )

        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), null))
    }

    override fun onResponse(response: List<Record<String, EmailLinks>>?) {
        // Only the first record is read; a null or empty reply leaves emailLinks null, so the
        // lists below fall back to defaults and success is still posted.
        val emailLinks = response?.firstOrNull()

        // Addresses without an addressId are dropped; only first name, surname, company and
        // customer number come from the reply, a missing text becoming "" and a missing customer
        // number 0.
        val emailAddressInterestedEsates = emailLinks?.elements?.addresses?.mapNotNull { assignedAddress ->
            val addressId = assignedAddress.addressId ?: return@mapNotNull null
            Address(
                addressId,
                "",
                assignedAddress.addressFirstname ?: "",
                assignedAddress.addressSurname ?: "",
                "",
                assignedAddress.addressCompany ?: "",
                "",
                "",
                "",
                "",
                "",
                "",
                assignedAddress.addressCustomerNo ?: 0,
                "",
                "",
                "",
                "",
                listOf(),
                listOf(),
                listOf(),
            )
        } ?: listOf()

        // Estates without an estateId are dropped; this list stays null when the reply has no
        // estates, while addresses fall back to an empty list.
        val emailAddressEstates = emailLinks?.elements?.estates?.mapNotNull { assignedObject ->
            val estateId = assignedObject.estateId ?: return@mapNotNull null
            Estate(
                estateId,
                assignedObject.estateExternalNo ?: "",
                assignedObject.estateOwner ?: "",
                assignedObject.estateStreet,
                null,
                null,
                assignedObject.estateCity,
                null,
            )
        }

        repository.putOrCreate(
            repository.assignments,
            key,
            EmailRepository.EmailAssignments(
                addresses = emailAddressInterestedEsates,
                estates = emailAddressEstates,
                portalRequest = emailLinks?.elements?.portalRequest,
                actions = emailLinks?.elements?.actions?.map { emailActionsResponse ->
                    EmailAction(
                        type = emailActionsResponse.type,
                        description = emailActionsResponse.description
                    )
                } ?: listOf(),
            )
        )

        // Posts true whether or not any links were found.
        data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
    }
}
