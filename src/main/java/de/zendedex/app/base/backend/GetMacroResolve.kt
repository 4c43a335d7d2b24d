/*
 * Holds at most one macro text with its record ids and sends it as a single get action on the
 * macro resource. The reply is read as ResolvedTextResponse keyed by Int.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.ResolvedTextResponse
import de.zendedex.app.base.backend.models.parameters.GetMacroResolveParameter

/**
 * Resolves the macros of a text for records. Results are matched to calls by position, so one
 * request resolves one text: a later add replaces the earlier one.
 */
class GetMacroResolve(context: Context) : GenericBackendRequest<Int, ResolvedTextResponse>(
    Int::class.java,
    ResolvedTextResponse::class.java,
    context
) {
    private var parameter: GetMacroResolveParameter? = null

    /**
     * Returns this so a caller can chain it, as in GetMacroResolve(ctx).add(text, recordIds =
     * ids); html defaults to true.
     */
    fun add(text: String, html: Boolean = true, recordIds: List<Int>): GetMacroResolve {
        parameter = GetMacroResolveParameter(text, html, recordIds)
        return this
    }

    override fun getAction(): List<MultiAction> {
        // Sends whatever the last add call stored.
        return listOf(MultiAction(ACTION_GET, resourceType = RESOURCE_TYPE_MACRO, parameters = parameter))
    }
}
