/*
 * Adapts a callback by converting each record's elements through the mapping, keeping id and type,
 * before forwarding the results; failures pass straight through unchanged.
 */
package de.zendedex.app.base.backend

import de.zendedex.app.base.backend.models.Record

open class MapBackendCallback<U, T, V>(
    private val callback: BackendCallback<U, V>,
    private val mapping: Mapping<U, T, V>
) :
    BackendCallback<U, T> {

    override fun onResponse(records: List<Record<U, T>>?) {
        val mapped = records?.map {
            Record<U, V>(it.id, it.type, mapping.map(it.id, it.elements))
        }
        // Subclasses see the unmapped records here before the wrapped callback gets the mapped
        // ones; a null list stays null.
        onRawResponse(records)
        callback.onResponse(mapped)
    }

    open fun onRawResponse(out: List<Record<U, T>>?) {
    }

    override fun onFailure(error: OnOfficeError) {
        callback.onFailure(error)
    }
}
