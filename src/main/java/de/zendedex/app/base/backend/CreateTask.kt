/*
 * Sends one create action on the task resource. The task fields sit in a nested data parameter,
 * and the address, estate, parent message and user ids sit beside it at the top level.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.parameters.CreateTaskDataParameter
import de.zendedex.app.base.backend.models.parameters.CreateTaskParameter

/**
 * Creates a task; the new task comes back as a record of type "task".
 */
class CreateTask(
    val description: String?,
    val note: String?,
    val signatureWorker: String?,
    val assignDateType: Int,
    val signatureCreator: String?,
    val addressId: Int?,
    val estateId: Int?,
    val referenceId: Int?,
    val parentMessageId: String?,
    val responsibleIsGroup: Boolean,
    val isPrivate: Boolean,
    val userId: Int,
    applicationContext: Context
) : GenericBackendRequest<Int, VoidList>(Int::class.java, VoidList::class.java, applicationContext) {
    override fun getAction(): List<MultiAction> {
        // A null description is sent as an empty string; note and both signatures stay null when
        // missing.
        val data = CreateTaskDataParameter(
            description ?: "",
            note,
            signatureWorker,
            assignDateType,
            signatureCreator,
            referenceId,
            responsibleIsGroup,
            isPrivate
        )
        // Address, estate, parent message and user belong to the outer parameter, not the nested
        // data.
        val parameters = CreateTaskParameter(data, addressId, estateId, parentMessageId, userId)
        return listOf(MultiAction(ACTION_CREATE, resourceType = RESOURCE_TYPE_TASK, parameters = parameters))
    }
}
