/*
 * Converts a backend address detail into the app's address model under the given id.
 */
package de.zendedex.app.base.backend

import de.zendedex.app.base.backend.models.AddressDetail
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.contactInformationToEmailList
import de.zendedex.app.base.model.contactInformationToFaxList
import de.zendedex.app.base.model.contactInformationToPhoneList

class AddressMapping : Mapping<Int, AddressDetail, Address> {
    override fun map(id: Int, input: AddressDetail): Address {
        // A missing phone, company, company add-on, fax, website or title becomes an empty string,
        // and a missing kdNr becomes 0. The phone, fax and email lists are built from
        // contactInformation together with the matching default value.
        return Address(
            id, input.anrede, input.firstname, input.name,
            input.phone ?: "", input.company ?: "", input.email,
            input.country, input.citycode, input.city, input.street,
            input.imageUrl, input.kdNr ?: 0, input.companyAddon ?: "",
            input.fax ?: "", input.website ?: "", input.title ?: "",
            contactInformationToPhoneList(input.contactInformation, input.defaultphone),
            contactInformationToFaxList(input.contactInformation, input.defaultfax),
            contactInformationToEmailList(input.contactInformation, input.defaultemail),
        )
    }

}
