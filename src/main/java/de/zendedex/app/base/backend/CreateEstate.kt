/*
 * Builds a backend request that runs one create action on the estate resource with the given
 * parameter; execute comes from GenericBackendRequest, typed with Int ids and VoidList elements.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.parameters.CreateEstateParameter

class CreateEstate(context: Context, private val parameter: CreateEstateParameter) : GenericBackendRequest<Int, VoidList>(Int::class.java, VoidList::class.java, context) {
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction("urn:onoffice-de-ns:smart:2.5:smartml:action:create", resourceType = "estate", parameter = parameter))
    }
}
