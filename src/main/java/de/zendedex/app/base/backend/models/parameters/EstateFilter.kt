/*
 * Holds the mutable state of the estate filter. EstateSearchParameters.addFilter reads it when a
 * search is built. That method sends the saved filter alone unless individualFilterSelected is
 * true.
 */
package de.zendedex.app.base.backend.models.parameters

import de.zendedex.app.base.database.model.EstateFilter as StaticEstateFilter
import de.zendedex.app.base.model.Person
import de.zendedex.app.base.tools.KeyValue

/**
 * Filter of the estate search: either a saved filter (staticFilter) or the individual criteria
 * marketing type, estate kind, status, responsible person and whether units are shown.
 */
class EstateFilter {
    var person: Person? = null
    var buyType: SearchFilterSelection = SearchFilterSelection.BOTH
    var filterKind: KeyValue? = null
    var estateStatus: KeyValue? = null
    var showEntities: Boolean = true
    var staticFilter: StaticEstateFilter? = null
    /**
     * When true, the individual criteria are sent even if a static filter is set.
     */
    var individualFilterSelected: Boolean = false

    /**
     * Restores exactly the initial values, so a reset filter adds only showunits true to a search.
     */
    fun reset() {
        person = null
        buyType = SearchFilterSelection.BOTH
        filterKind = null
        estateStatus = null
        showEntities = true
        staticFilter = null
        individualFilterSelected = false
    }
}
