/*
 * Chains two requests. The registry key is read first, and only a non-empty text is sent on to
 * macro resolution together with the ids of the related records. The caller receives exactly one
 * of onFinished or onError. A missing or empty registry text finishes with an empty string and
 * makes no second request, while a resolution answer without text is reported as an error.
 */
package de.zendedex.app.android.task

import android.content.Context
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetMacroResolve
import de.zendedex.app.base.backend.GetRegisteryKey
import de.zendedex.app.base.backend.OnOfficeEmptyResponseError
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.RegistryKeyResponse
import de.zendedex.app.base.backend.models.ResolvedTextResponse

/**
 * Reads a text from the registry and resolves its macros for the given address, estate and
 * appointment.
 */
class FetchRegistryText(
    private val context: Context,
    private val addressIds: List<Int>,
    private val estateIds: List<Int>,
    private val appointmentIds: List<Int>
) {

    interface Callback {
        fun onFinished(text: String)
        fun onError(error: OnOfficeError)
    }

    fun execute(key: String, callback: Callback) {
        GetRegisteryKey(context, key).execute(object : BackendCallback<Int, RegistryKeyResponse> {
            override fun onResponse(records: List<Record<Int, RegistryKeyResponse>>?) {
                val text = records?.firstOrNull()?.elements?.registryvalue
                if (text.isNullOrEmpty()) {
                    callback.onFinished("")
                    return
                }
                resolve(text, callback)
            }

            override fun onFailure(error: OnOfficeError) {
                callback.onError(error)
            }
        })
    }

    private fun resolve(text: String, callback: Callback) {
        // The three lists are concatenated in address, estate, appointment order, and ids of zero
        // or below are dropped. For example, [5], [0] and [9] send [5, 9].
        val recordIds = (addressIds + estateIds + appointmentIds).filter { it > 0 }
        GetMacroResolve(context).add(text, false, recordIds).execute(object : BackendCallback<Int, ResolvedTextResponse> {
            override fun onResponse(records: List<Record<Int, ResolvedTextResponse>>?) {
                val resolved = records?.firstOrNull()?.elements?.resolvedtext
                if (resolved == null) callback.onError(OnOfficeEmptyResponseError()) else callback.onFinished(resolved)
            }

            override fun onFailure(error: OnOfficeError) {
                callback.onError(error)
            }
        })
    }
}
