/*
 * Turns the backend reply for one address into an Address model, caches it in the repository's
 * contact detail map and reports the outcome through LiveData. Each path posts one Result: false
 * with an error status for a failure or missing data, or true with a REMOTE success status once
 * the contact is cached.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.AddressDetail
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.contactInformationToEmailList
import de.zendedex.app.base.model.contactInformationToFaxList
import de.zendedex.app.base.model.contactInformationToPhoneList
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

/**
 * The contact is cached under this id, not under the id carried by the record.
 */
class ContactLoadCallback(private val data: MutableLiveData<Repository.Result<Boolean?>?>,
                          private val repository: GeneralRepository, private val id:Int): BackendCallback<Int, AddressDetail> {
    override fun onFailure(error: OnOfficeError) {
        // The backend error is wrapped as a repository error so that observers find it in the
        // status, with false as the payload.
        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), false))
    }

    override fun onResponse(list: MutableList<Record<Int, AddressDetail>>?) {
        // A null list and an empty list both end as an EmptyResultSetError, so observers see the
        // same result for either.
        if (list==null) {
            data.postValue(Repository.Result(Repository.Status.createError(
                OnOfficeRepository.EmptyResultSetError()), false))
        } else {
            // Only the first record is used, and any further records are ignored.
            val record=list.firstOrNull()
            if (record==null) data.postValue(Repository.Result(Repository.Status.createError(
                OnOfficeRepository.EmptyResultSetError()), false)) else {
                // Missing phone, company, company addon, fax, website and title become empty
                // strings, and a missing customer number becomes 0. The phone, fax and email lists
                // combine the contact information with the matching default entry.
                val contact = Address(id = record.id,
                    salutation = record.elements.anrede,
                    firstname = record.elements.firstname,
                    lastname = record.elements.name,
                    phone = record.elements.phone ?: "",
                    company = record.elements.company ?: "",
                    email = record.elements.email,
                    country = record.elements.country,
                    zip = record.elements.citycode,
                    city = record.elements.city,
                    street = record.elements.street,
                    pictureUrl = record.elements.imageUrl,
                    customerNumber = record.elements.kdNr ?: 0,
                    companyAddon = record.elements.companyAddon ?: "",
                    fax = record.elements.fax ?: "",
                    website = record.elements.website ?: "",
                    title = record.elements.title ?: "",
                    phones = contactInformationToPhoneList(
                        record.elements.contactInformation,
                        record.elements.defaultphone
                    ),
                    faxes = contactInformationToFaxList(
                        record.elements.contactInformation,
                        record.elements.defaultfax
                    ),
                    emails = contactInformationToEmailList(
                        record.elements.contactInformation,
                        record.elements.defaultemail
                    ),
                )

                // The cache is written before the success is posted, so an observer that reacts to
                // true can already read the contact from contactDetailMap.
                repository.putOrCreate(repository.contactDetailMap, id, contact)

                data.postValue(
                    Repository.Result(
                        Repository.Status.createSuccess(Repository.Source.REMOTE),
                        true
                    )
                )
            }
        }
    }

}
