/*
 * Merges e-mail recipient search results into one Address per address id and posts the list on the
 * given LiveData. Each group supplies a name, an id and a main e-mail, and keeps all its e-mails
 * as the address's e-mail list. A backend failure posts an empty list rather than an error.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EmailRecipient
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Fax
import de.zendedex.app.base.model.Phone

class SearchEmailRecipientCallback(private val data: MutableLiveData<List<Address>>) : BackendCallback<Int, EmailRecipient> {
    override fun onFailure(error: OnOfficeError) {
        data.postValue(emptyList())
    }

    override fun onResponse(records: List<Record<Int, EmailRecipient>>?) {
        // one address entry per address id, combining all its e-mail records
        val recipientsMap = records?.groupBy { it.elements.addressId }

        val searchRecords: MutableList<Address> = ArrayList()
        recipientsMap?.forEach { (_, receipents) ->
            val addresses = receipents.map { it.elements.email }
            // Prefers the record flagged primary, else the group's first e-mail, else an empty
            // string.
            var email = receipents.find { recepient -> recepient.elements.isPrimaryEmail }?.elements?.email
            val firstName = receipents.find { recepient -> recepient.elements.firstName != null }?.elements?.firstName ?: ""
            val lastName = receipents.find { recepient -> recepient.elements.lastName != null }?.elements?.lastName ?: ""
            // Records with a null address id form one group, which gets -1 as its id.
            val id = receipents.find { recepient -> recepient.elements.addressId != null }?.elements?.addressId ?: -1
            if (email == null) {
                email = addresses.firstOrNull() ?: ""
            }

            val phones = emptyList<Phone>()
            val faxes = emptyList<Fax>()
            searchRecords.add(Address(id, "", firstName, lastName, "", "", email, "", "", "", "", "", 0, "", "", "", "", phones, faxes, addresses))
        }

        // A null records list leaves the map null, so an empty list is posted.
        data.postValue(searchRecords)
    }
}
