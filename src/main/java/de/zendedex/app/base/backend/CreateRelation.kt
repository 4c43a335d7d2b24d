/*
 * Builds a backend request that creates a relation of the given type between parent and child ids,
 * typed with String ids and a Void element type.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.CreateRelationParameter

class CreateRelation(context: Context, val relationType: String, val parentIds: List<Int>, val childIds: List<Int>, val relationInfo: Any? = null) : GenericBackendRequest<String, Void>(String::class.java, Void::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // Both id lists and relationInfo go into the parameter as given, so empty lists or a null
        // relationInfo are not filtered here.
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:create", resourceType = "relation", parameter = CreateRelationParameter(relationType, parentIds, childIds, relationInfo)))
    }
}
