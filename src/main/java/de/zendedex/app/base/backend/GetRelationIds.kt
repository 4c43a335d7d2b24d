/*
 * Sends one get action on the ids-from-relation resource. The relation type is always set, and the
 * parent ids and child ids are each optional.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.RelationIdsResponse
import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Reads the ids related to the given parent or child ids by relationType, e.g.
 * RELATION_TYPE_ESTATES_FROM_AGENTS_LOG or RELATION_TYPE_MESSENGER_ID.
 */
class GetRelationIds(
    context: Context,
    val relationType: String,
    val parentIds: List<Int>? = null,
    val childIds: List<Int>? = null
) : GenericBackendRequest<Int, RelationIdsResponse>(Int::class.java, RelationIdsResponse::class.java, context) {
    override fun getAction(): List<MultiAction> {
        val parameters = Parameter().apply {
            // relationType is non-null, so it uses add, while both id lists use addNonNull.
            add("relationtype", relationType)
            // Either list may be null, which is how a lookup runs from the parent side or from the
            // child side.
            addNonNull("parentids", parentIds)
            addNonNull("childids", childIds)
        }
        return listOf(MultiAction(ACTION_GET, resourceType = RESOURCE_TYPE_IDS_FROM_RELATION, parameters = parameters))
    }
}
