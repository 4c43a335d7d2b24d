/*
 * Base for backend requests: subclasses supply getAction, and execute bundles those actions, the
 * id and element classes and the callback into a MultiBackendCall sent via executeSingleRequest.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction

abstract class GenericBackendRequest<V : Any, T : Any>(val idType: Class<V>, val elementsType: Class<T>, context: Context) : BackendCall(context), Executable<V, T> {
    override fun execute(callback: BackendCallback<V, T>) {
        executeSingleRequest(getMultiBackendCall(callback), context)
    }

    abstract fun getAction(): List<MultiAction>
    fun getMultiBackendCall(callback: BackendCallback<V, T>): MultiBackendCall<V, T> {
        // getAction is called again on every call.
        return MultiBackendCall(idType, elementsType, getAction(), callback)
    }
}
