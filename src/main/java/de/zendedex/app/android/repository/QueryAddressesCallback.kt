/*
 * Maps an address search reply to partly filled Address objects for the caller's LiveData. Both a
 * failure and a null reply post an empty list.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.AddressSearch
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.Address

class QueryAddressesCallback(
   private val data: MutableLiveData<List<Address>>
) : BackendCallback<Int, AddressSearch> {
   override fun onFailure(error: OnOfficeError) {
      data.postValue(listOf())
   }

   override fun onResponse(list: List<Record<Int, AddressSearch>>?) {
      data.postValue(list?.map {
         // Only fields the search returns are filled, and all other positions get empty strings or
         // empty lists. The email shown is primaryEmail, else the first entry of emailaddress,
         // else an empty string.
         Address(it.id, "", it.elements.firstname,
            it.elements.surname, "", it.elements.company,
            it.elements.primaryEmail ?: it.elements.emailaddress.firstOrNull() ?: "", "",
            "", "", "", "", it.elements.customerno, "", "",
            "", "", listOf(), listOf(), it.elements.emailaddress)
      } ?: listOf())
   }

}
