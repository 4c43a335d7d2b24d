/*
 * Lets callers issue a single backend action without writing a request class. SimpleRequest packs
 * the action, resource type, resource id and parameters into one MultiAction, and ValuesParameter
 * builds those parameters from name/value pairs.
 */
package de.zendedex.app.android.repository

import android.content.Context
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * One backend action on a resource type, for requests that need no class of their own.
 */
internal class SimpleRequest<V : Any, T : Any>(
    context: Context,
    idType: Class<V>,
    elementsType: Class<T>,
    private val actionId: String,
    private val resourceType: String,
    private val parameters: Parameter = ValuesParameter(),
    private val resourceId: String = ""
) : GenericBackendRequest<V, T>(idType, elementsType, context) {
    /**
     * An empty resourceId addresses the resource type as a whole. editAppointment passes the
     * appointment id here instead.
     */
    override fun getAction(): List<MultiAction> =
        listOf(MultiAction(actionId, resourceId, resourceType, null, 0, parameters))
}

/**
 * Parameters given as name/value pairs; null values are left out.
 */
internal class ValuesParameter(vararg values: Pair<String, Any?>) : Parameter() {
    init {
        values.forEach { addNonNull(it.first, it.second) }
    }
}
