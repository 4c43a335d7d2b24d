/*
 * Maps string keys to lists of Int ids; the map and each list may be null.
 */
package de.zendedex.app.base.backend.models

data class RelationIdsResponse (
    var idMapping: Map<String, List<Int>?>? = null
)
