/*
 * Wraps the phone number search input, whether contact data is included, the result limit and the
 * fields to search.
 */
package de.zendedex.app.base.backend.models.parameters

class SearchPhoneNumberParameter(
    input: String,
    includeContactData: Boolean,
    limit: Int,
    fields: Array<String>
) : Parameter() {
    init {
        put("input", input)
        put("includecontactdata", includeContactData)
        put("listlimit", limit)
        put("searchparameter", fields)
    }
}
