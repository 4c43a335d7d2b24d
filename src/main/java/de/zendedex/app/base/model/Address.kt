/*
 * Filters a nullable list of contact entries by type into email strings, phones or faxes, keeping
 * input order. A null list gives an empty list. Phone and fax entries are flagged primary when
 * their data equals the given default.
 */
package de.zendedex.app.base.model

import de.zendedex.app.base.backend.models.ContactInformation

fun contactInformationToEmailList(
    information: List<ContactInformation>?,
    default: String?
): List<String> {
    val ret = mutableListOf<String>()
    information?.filter { it.type == "email" }?.forEach {
        ret.add(it.data)
    }
    return ret
}

fun contactInformationToPhoneList(
    information: List<ContactInformation>?,
    default: String?
): List<Phone> {
    val ret = mutableListOf<Phone>()
    information?.filter { it.type == "phone" }?.forEach {
        // Example: with default "0301234", only the entry whose data is "0301234" gets isPrimary
        // true. A null default flags none.
        ret.add(
            Phone(
                id = it.id,
                type = it.subtype,
                number = it.data,
                isPrimary = default == it.data
            )
        )
    }
    return ret
}

fun contactInformationToFaxList(
    information: List<ContactInformation>?,
    default: String?
): List<Fax> {
    val ret = mutableListOf<Fax>()
    information?.filter { it.type == "fax" }?.forEach {
        ret.add(
            Fax(
                id = it.id,
                type = it.subtype,
                number = it.data,
                isPrimary = default == it.data
            )
        )
    }
    return ret
}
