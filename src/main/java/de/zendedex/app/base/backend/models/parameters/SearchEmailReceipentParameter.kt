/*
 * Builds the recipient search request from the typed input and a result limit.
 */
package de.zendedex.app.base.backend.models.parameters

class SearchEmailReceipentParameter(input: String, listLimit: Int = 999) : Parameter() {
    init {
        put("input", input)
        put("listLimit", listLimit)
    }
}
