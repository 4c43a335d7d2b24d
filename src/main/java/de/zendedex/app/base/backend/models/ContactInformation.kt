package de.zendedex.app.base.backend.models

/**
 * One phone number, fax number or e-mail address of an address record. type is "phone", "fax" or
 * "email"; subtype is "business", "private", "mobile" or null; id is the backend's entry id.
 */
data class ContactInformation(
    val id: Int,
    val type: String,
    val subtype: String?,
    val data: String
)
