/*
 * Resumes a suspended coroutine with the field groups from a backend reply, or with null when the
 * request fails. Each group is rebuilt with its id, name and fields plus its position in the
 * reply.
 */
package de.zendedex.app.android.task

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EstateConfigurationFieldResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.Logger

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FieldsCallback(
    private val cont: Continuation<List<EstateConfigurationFieldResponse>?>
) : BackendCallback<Int, EstateConfigurationFieldResponse> {
    override fun onFailure(error: OnOfficeError) {
        Logger.e("SyncEstateConfigurationTask", error.toString())
        cont.resume(null)
    }

    override fun onResponse(list: List<Record<Int, EstateConfigurationFieldResponse>>?) {
        val result = mutableListOf<EstateConfigurationFieldResponse>()
        // Counts records in arrival order, so the first record gets 0, the second 1, and so on.
        // The record's own Int id is not used for this value.
        var index = 0
        // A null list resumes with an empty list, not null.
        list?.forEach {
            result.add(
                EstateConfigurationFieldResponse(
                    it.elements.id,
                    it.elements.name,
                    it.elements.fields,
                    index++
                )
            )
        }

        cont.resume(result)
    }
}
