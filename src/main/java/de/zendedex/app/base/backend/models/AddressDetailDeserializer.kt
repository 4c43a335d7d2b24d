/*
 * Builds an AddressDetail from a JSON object in two passes. A fresh default Gson fills the
 * ordinary fields. Then each key of the form type__id is mapped to a ContactInformation, and the
 * collected list replaces contactInformation. Unknown types and non-numeric ids are skipped.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class AddressDetailDeserializer : JsonDeserializer<AddressDetail> {
    override fun deserialize(jsonRoot: JsonElement?, type: Type?, jdc: JsonDeserializationContext?): AddressDetail {
        // A new plain Gson is used instead of jdc, so this deserializer is not entered again for
        // the same object and no outer registered adapters apply.
        val addressDetail = Gson().fromJson<AddressDetail>(jsonRoot, AddressDetail::class.java)
        val contactInformation = mutableListOf<ContactInformation>()
        // A null root falls back to an empty key set.
        for (contactkey: String in jsonRoot?.asJsonObject?.keySet() ?: mutableSetOf<String>()) {
            val idx: Int = contactkey.indexOf("__")
            // idx > 0 requires a non-empty type before the first "__"; "phonebusiness__3" splits
            // into type "phonebusiness" and id 3, while "__3" or a key with no "__" is ignored.
            if (idx > 0) {
                val type: String = contactkey.substring(0, idx)
                // An id part that is not an integer, as in "email__main", skips the key.
                val id: Int = contactkey.substring(idx + 2).toIntOrNull() ?: continue
                val value: String = jsonRoot!!.asJsonObject.get(contactkey).asString
                // Each prefix becomes a kind (email, phone or fax) plus an optional qualifier;
                // "mobile" counts as a phone with qualifier "mobile".
                var information: ContactInformation?
                when (type) {
                    "email" -> information = ContactInformation(id, "email", null, value)
                    "phone" -> information = ContactInformation(id, "phone", null, value)
                    "fax" -> information = ContactInformation(id, "fax", null, value)
                    "emailbusiness" -> information = ContactInformation(id, "email", "business", value)
                    "phonebusiness" -> information = ContactInformation(id, "phone", "business", value)
                    "faxbusiness" -> information = ContactInformation(id, "fax", "business", value)
                    "emailprivate" -> information = ContactInformation(id, "email", "private", value)
                    "phoneprivate" -> information = ContactInformation(id, "phone", "private", value)
                    "faxprivate" -> information = ContactInformation(id, "fax", "private", value)
                    "mobile" -> information = ContactInformation(id, "phone", "mobile", value)
                    else -> information = null
                }
                if (information != null) {
                    contactInformation.add(information)
                }
            }
        }

        // Overwrites whatever the plain Gson pass put into contactInformation.
        addressDetail.contactInformation = contactInformation
        return addressDetail
    }
}
