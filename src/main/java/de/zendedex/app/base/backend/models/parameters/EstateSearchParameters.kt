/*
 * Builds the search request. input is always sent. searchparameter and listlimit are sent only
 * when non-null, and includecontactdata only when it is true. An estate filter adds either
 * filterid, or the built criteria plus showunits.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Full-text search over addresses or estates: input is matched against fields (all when null).
 * An estate filter adds either the saved filter's id or the individual criteria as field
 * conditions {"field": [{"op": "=", "val": value}]}.
 */
class EstateSearchParameters(
    input: String,
    fields: List<String>?,
    includeContactData: Boolean = false,
    listLimit: Int? = null,
    estateFilter: EstateFilter? = null
) : Parameter() {
    init {
        put("input", input)
        addNonNull("searchparameter", fields)
        if (includeContactData) {
            put("includecontactdata", true)
        }
        addNonNull("listlimit", listLimit)
        if (estateFilter != null) {
            addFilter(estateFilter)
        }
    }

    private fun addFilter(estateFilter: EstateFilter) {
        val staticFilter = estateFilter.staticFilter
        // A saved filter wins unless individual criteria are selected. In that case showunits is
        // not sent either.
        if (staticFilter != null && !estateFilter.individualFilterSelected) {
            put("filterid", staticFilter.id)
            return
        }
        // The criteria map is a Parameter, so nested conditions serialize the same way as
        // top-level values.
        val filter = Parameter()
        // BOTH means no restriction, so no vermarktungsart condition is added. For example, RENT
        // adds {"vermarktungsart":[{"op":"=","val":"miete"}]}.
        if (estateFilter.buyType != SearchFilterSelection.BOTH) {
            filter["vermarktungsart"] = condition(estateFilter.buyType.id)
        }
        // An empty kind or status id is treated like null and skipped.
        estateFilter.filterKind?.id?.ifEmpty { null }?.let { filter["objektart"] = condition(it) }
        estateFilter.estateStatus?.id?.ifEmpty { null }?.let { filter["status"] = condition(it) }
        // A person may contribute both a user condition and a group condition.
        estateFilter.person?.user?.let { filter["benutzer"] = condition(it.id) }
        estateFilter.person?.group?.let { filter["gruppe"] = condition(it.id) }
        // An empty criteria map is omitted, but showunits is still sent.
        if (filter.isNotEmpty()) {
            put("filter", filter)
        }
        put("showunits", estateFilter.showEntities)
    }

    private fun condition(value: Any) = listOf(mapOf("op" to "=", "val" to value))
}
