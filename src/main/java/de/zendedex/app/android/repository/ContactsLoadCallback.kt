/*
 * Converts a backend reply holding many addresses into Address models, caches each one under its
 * record id and posts one LiveData result. A failure or a null list posts false with an error
 * status. Any non-null list, even an empty one, ends in a single REMOTE success with true.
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

class ContactsLoadCallback(private val data: MutableLiveData<Repository.Result<Boolean?>?>,
                          private val repository: GeneralRepository): BackendCallback<Int, AddressDetail> {
    override fun onFailure(error: OnOfficeError) {
        // The backend error is wrapped as a repository error, with false as the payload, the same
        // as in the single-contact callback.
        data.postValue(Repository.Result(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error)), false))
    }

    override fun onResponse(list: MutableList<Record<Int, AddressDetail>>?) {
        if (list==null) {
            data.postValue(Repository.Result(Repository.Status.createError(
                OnOfficeRepository.EmptyResultSetError()), false))
        } else {
            // Records are stored in list order, so a later record with a duplicate id is passed to
            // putOrCreate under the same key after the earlier one.
            list.forEach { record ->
                val contact = Address(id = record.id, salutation = record.elements.anrede,
                    firstname = record.elements.firstname, lastname = record.elements.name, phone = record.elements.phone ?: "",
                    company = record.elements.company ?: "", email = record.elements.email,
                    country = record.elements.country, zip = record.elements.citycode, city = record.elements.city,
                    street = record.elements.street, pictureUrl = record.elements.imageUrl,
                    customerNumber = record.elements.kdNr ?: 0,
                    companyAddon = record.elements.companyAddon ?: "",
                    fax = record.elements.fax ?: "", website = record.elements.website ?: "",
                    title = record.elements.title ?: "",
                    phones= contactInformationToPhoneList(record.elements.contactInformation, record.elements.defaultphone),
                    faxes=contactInformationToFaxList(record.elements.contactInformation, record.elements.defaultfax),
                    emails=contactInformationToEmailList(record.elements.contactInformation, record.elements.defaultemail),
                    )
                repository.putOrCreate(repository.contactDetailMap, record.id, contact)
            }
            // This is posted once, after the loop. For example, a list of 3 records gives 3
            // putOrCreate calls and then one true result.
            data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
        }
    }
}
