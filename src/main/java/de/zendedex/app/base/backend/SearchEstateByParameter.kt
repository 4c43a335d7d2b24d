/*
 * Turns a free-text estate search into a backend request: getAction packs the input, the optional
 * field list and the optional filter into EstateSearchParameters and returns them as one get
 * action.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EstateSearch
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EstateFilter
import de.zendedex.app.base.backend.models.parameters.EstateSearchParameters

class SearchEstateByParameter(val input: String, val fields: List<String>? = null, val estateFilter: EstateFilter? = null, context: Context) : GenericBackendRequest<Int, EstateSearch>(Int::class.java, EstateSearch::class.java, context) {

    override fun getAction(): List<MultiAction> {
        // Null fields or a null filter are passed through as null rather than being replaced with
        // defaults.
        val parameters = EstateSearchParameters(input, fields, estateFilter = estateFilter)
        return listOf(
                MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:get", "estate", "search", parameters = parameters)
        )
    }
}
