/*
 * Turns a backend categories reply into a coroutine result. A failure resumes the suspended caller
 * with null, and a reply resumes it with a map from each record's id to that record's elements.
 */
package de.zendedex.app.android.task

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EstateConfigurationCategory
import de.zendedex.app.base.backend.models.EstateConfigurationCategoryResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.Logger

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CategoriesCallback(
    private val cont: Continuation<Map<String, List<EstateConfigurationCategory>>?>
) : BackendCallback<String, EstateConfigurationCategoryResponse> {
    override fun onFailure(error: OnOfficeError) {
        Logger.e("SyncEstateConfigurationTask", error.toString())
        cont.resume(null)
    }

    override fun onResponse(list: List<Record<String, EstateConfigurationCategoryResponse>>?) {
        val map = mutableMapOf<String, List<EstateConfigurationCategory>>()
        // A null list yields an empty map rather than null, so the caller can tell a failed
        // request from an empty reply. A repeated id keeps the last record's elements.
        list?.forEach {
            map[it.id] = it.elements
        }

        cont.resume(map)
    }
}
