/*
 * Sends each argument that has content under its backend field name. For example, firstname goes
 * to Vorname and company goes to Zusatz1.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * New address record. Keys are the address field names; supervisor is a user name, contactTypes
 * and origins are ArtDaten and HerkunftKontakt keys. Empty values are left out.
 */
class CreateAddressParameter(
    firstname: String? = null,
    lastname: String? = null,
    email: String? = null,
    mobile: String? = null,
    supervisor: String? = null,
    salutation: String? = null,
    title: String? = null,
    company: String? = null,
    contactTypes: List<String>? = null,
    origins: List<String>? = null,
    street: String? = null,
    zip: String? = null,
    city: String? = null,
    country: String? = null,
    language: String? = null
) : Parameter() {
    init {
        // ifEmpty turns "" into null, so addNonNull skips the key. A string holding only spaces is
        // not empty and is still sent.
        addNonNull("Vorname", firstname?.ifEmpty { null })
        addNonNull("Name", lastname?.ifEmpty { null })
        addNonNull("email", email?.ifEmpty { null })
        addNonNull("mobile", mobile?.ifEmpty { null })
        addNonNull("Benutzer", supervisor?.ifEmpty { null })
        addNonNull("Anrede", salutation?.ifEmpty { null })
        addNonNull("Titel", title?.ifEmpty { null })
        addNonNull("Zusatz1", company?.ifEmpty { null })
        // On lists, ifEmpty turns an empty list into null, so emptyList() and null both leave
        // ArtDaten out. A list such as ["a"] is sent as a JSON array.
        addNonNull("ArtDaten", contactTypes?.ifEmpty { null })
        addNonNull("HerkunftKontakt", origins?.ifEmpty { null })
        addNonNull("Strasse", street?.ifEmpty { null })
        addNonNull("Plz", zip?.ifEmpty { null })
        addNonNull("Ort", city?.ifEmpty { null })
        addNonNull("Land", country?.ifEmpty { null })
        addNonNull("SpracheKontakt", language?.ifEmpty { null })
    }
}
