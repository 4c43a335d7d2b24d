/*
 * Builds an address search with a single action, keyed on a phone number, and returns
 * AddressDetail records.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.AddressDetail
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.SearchPhoneNumberParameter

/**
 * Searches addresses by phone number, with their contact data.
 */
class SearchPhoneNumber(
    context: Context,
    val input: String,
    val limit: Int = 10,
    val fields: Array<String> = arrayOf("phone")
) : GenericBackendRequest<Int, AddressDetail>(Int::class.java, AddressDetail::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // With the defaults, this asks for at most 10 hits and searches only the "phone" field.
        // The boolean after input is always true here.
        val parameters = SearchPhoneNumberParameter(input, true, limit, fields)
        return listOf(MultiAction(ACTION_GET, RESOURCE_ID_ADDRESS, RESOURCE_TYPE_SEARCH, parameters = parameters))
    }
}
