/*
 * Address search request that turns the input and optional field list into one get action on the
 * address resource's search, with Int ids and AddressSearch results.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.AddressSearch
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EstateSearchParameters

class SearchAddressByParameter(
    val input: String,
    val fields: List<String>? = null,
    context: Context
) : GenericBackendRequest<Int, AddressSearch>(
    Int::class.java, AddressSearch::class.java, context
) {

    override fun getAction(): List<MultiAction> {
        // The last two arguments are fixed, so only the input and the fields change between
        // requests.
        val parameters = EstateSearchParameters(input, fields, true, null)
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:get", "address", "search", parameters = parameters))
    }
}
