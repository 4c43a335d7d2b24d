/*
 * Builds a request with a single action that reads the web link of one task. The reply is parsed
 * as WebURLResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.WebURLResponse
import de.zendedex.app.base.backend.models.parameters.ReadTaskUrlParameter

/**
 * Finds the task with the given id; the record id is the task id.
 */
class ReadTaskUrl(
    val taskId: String,
    applicationContext: Context
) : GenericBackendRequest<Int, WebURLResponse>(Int::class.java, WebURLResponse::class.java, applicationContext) {
    /**
     * Same shape as the address and estate reads: resource id and identifier stay empty, and the
     * task id goes inside ReadTaskUrlParameter.
     */
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction(ACTION_READ, "", RESOURCE_TYPE_TASK, "", 0, ReadTaskUrlParameter(taskId)))
    }
}
