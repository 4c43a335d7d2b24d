/*
 * Turns the reply to a batched multi-action backend request into per-action callbacks. Transport
 * failures and non-2xx codes fail every callback, while a 2xx body is parsed and its results are
 * matched to callbackList by position. Each result's errorcode selects one of three outcomes:
 * success, a specific error, or an auth-recovery path. That path resends the whole batch through
 * BackendCall, uses loginAndRetry, or clears the stored token and broadcasts that it is invalid.
 * The shared AUTH_TRIES counter and the OnOfficeController.currentlyRefreshingToken flag carry
 * auth state across responses, and a success resets the counter.
 */
package de.zendedex.app.base.backend

import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.zendedex.app.base.backend.models.GenericRequestResponse
import de.zendedex.app.base.backend.models.MultiBackendRequest
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.Status
import de.zendedex.app.base.tools.DefaultSharedPref
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.OnOfficeController
import de.zendedex.app.base.tools.TokenManager
import de.zendedex.app.base.tools.getExplicitIntent
import de.zendedex.app.getBaseApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.UnknownHostException

/**
 * id only tags crash-log lines; request and callbackList are kept so the same batch can be sent
 * again on auth errors.
 */
class MultipleActionsCallback(
    private val callbackList: List<MultiBackendCall<Any, Any>>,
    private val id: Long,
    private val backendCall: BackendCall,
    private val request: MultiBackendRequest
) : Callback<Any> {

    /**
     * Every callback gets its own onFailure, with the error type chosen from the throwable:
     * UnknownHostException becomes a network error, IllegalStateException a parsing error,
     * anything else a generic error whose message falls back to "Unknown error".
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        t.printStackTrace()
        FirebaseCrashlytics.getInstance()
            .log("on failure: " + (t.message ?: "no message") + " (" + t.javaClass + ") (" + id + ")")
        for (c in callbackList) {
            if (t is UnknownHostException) {
                c.callback?.onFailure(OnOfficeNetworkError(t.message))
            } else if (t is IllegalStateException) {
                c.callback?.onFailure(OnOfficeParsingError(t.message))
            } else {
                c.callback?.onFailure(OnOfficeError(t.message ?: "Unknown error"))
            }
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when (response.code()) {
            in 200..299 -> {
                try {
                    // The body is an untyped Any, so it is written back to JSON and re-read as
                    // GenericRequestResponse to get typed results; any failure here lands in the
                    // catch below.
                    val json = GSON.toJson(response.body())
                    val genericResponse = GSON.fromJson(json, GenericRequestResponse::class.java)

                    with(genericResponse.response) {
                        // Result cc goes to callbackList[cc], so matching is purely by position;
                        // more results than callbacks throws IndexOutOfBoundsException, which the
                        // catch below handles.
                        for ((cc, results) in results.withIndex()) {
                            // The return leaves onResponse altogether, so later results and the
                            // empty-results check after the loop are skipped as well.
                            val call =
                                callbackList[cc].callback ?: return // stop when a call has no callback

                            when (results.status.errorcode) {
                                136 -> {
                                    FirebaseCrashlytics.getInstance().log("time sync error ($id)")
                                    call.onFailure(OnOfficeTimeSyncError())
                                }
                                0 -> {
                                    // A successful result resets the counter that codes 45 and 22
                                    // use to limit retries.
                                    AUTH_TRIES = 0

                                    val recordList = arrayListOf<Record<Any, Any>>()
                                    if (results.data == null) {
                                        call.onResponse(ArrayList())
                                    } else {
                                        // No data, null records, or records all lacking elements
                                        // each still count as success and deliver an empty list.
                                        results.data.records?.let { apiRecords ->
                                            apiRecords.filterTo(ArrayList()) { it -> it.elements != null }.forEach { apiRecord ->
                                                with(apiRecord) {
                                                    // Within with(apiRecord) the record's members take
                                                    // precedence over the class's id; id and elements
                                                    // are round-tripped through JSON into the idType and
                                                    // elementsType of the matching call.
                                                    val nativeId = GSON.fromJson(GSON.toJson(id), callbackList[cc].idType)
                                                    val elements =
                                                        GSON.fromJson(GSON.toJson(elements), callbackList[cc].elementsType)
                                                    // A record is kept only if its converted elements
                                                    // and its raw id are both non-null.
                                                    if (elements != null && id != null) {
                                                        recordList.add(Record(nativeId, type, elements))
                                                    }
                                                }
                                            }
                                        }
                                        call.onResponse(recordList)
                                    }
                                }
                                // Refresh code invalid: without a stored login the batch is
                                // retried up to the try limit; with one, loginAndRetry is used
                                // instead and the loop moves on to the next result.
                                45 -> {
                                    Logger.d("BackendCall", "token: refresh code invalid")

                                    FirebaseCrashlytics.getInstance().log("refresh code invalid ($id)")

                                    if (DefaultSharedPref.getLogin(backendCall.context) == null) {
                                        // count the tries and log the user out once they exceed the maximum
                                        AUTH_TRIES++
                                        if (AUTH_TRIES > 5) {
                                            // Logout needs no refresh in progress and the stored
                                            // token to still be the one this request carried, so a
                                            // reply to a request sent with a since-replaced token
                                            // leaves the newer token alone.
                                            if (!OnOfficeController.currentlyRefreshingToken) {
                                                if (TokenManager.getAccessToken(backendCall.context)?.accesstoken == request.token) {
                                                    Logger.d("BackendCall", "logout - REFRESH CODE INVALID - (tries: $AUTH_TRIES)")
                                                    TokenManager.clearAccessToken(backendCall.context, true)

                                                    if (!backendCall.context.getBaseApplication().isCallAgent)
                                                        backendCall.context.sendBroadcast(getExplicitIntent(backendCall.context, "INTENT_EXTRA_TOKEN_INVALID"))
                                                }
                                            }

                                            // The caller is failed whether or not the logout ran,
                                            // and the return drops the rest of this response's
                                            // results.
                                            call.onFailure(OnOfficeRefreshTokenInvalidError())

                                            return
                                        }

                                        // try again, sleep a bit
                                        Thread.sleep((Math.random() * 200).toLong())
                                        // The sleep above lasts 0 to 199 ms, because Math.random()
                                        // is below 1 and toLong truncates; the refreshing flag is
                                        // then cleared before the token is read again.
                                        OnOfficeController.currentlyRefreshingToken = false

                                        // If a valid token is now available, only a
                                        // RefreshTokenCallback is told to retry; other call types
                                        // get no further callback for this result.
                                        with(TokenManager.getAccessToken(backendCall.context, true)) {
                                            if (this?.isValid() == true) {
                                                // token is valid: go on
                                                (call as? RefreshTokenCallback)?.onTokenUpdated()

                                                return // make sure no more actions follow
                                            }
                                        }

                                        // Otherwise the whole batch is sent again with the same
                                        // callbacks, and the rest of this response is abandoned.
                                        backendCall.executeMultipleActionsRequest(request, callbackList)
                                        return
                                    } else {
                                        backendCall.loginAndRetry { (call as? RefreshTokenCallback)?.onTokenUpdated() }
                                    }
                                }
                                22 -> {
                                    Logger.d("BackendCall", "token: backend not auth")
                                    FirebaseCrashlytics.getInstance().log("backend not auth ($id)")

                                    // Unlike code 45, this counter grows whether or not a login is
                                    // stored: from 0, the first five code-22 results each go
                                    // through loginAndRetry with a resend, and the sixth fails the
                                    // call.
                                    AUTH_TRIES++
                                    if (AUTH_TRIES > 5) {
                                        if (!OnOfficeController.currentlyRefreshingToken && TokenManager.getAccessToken(
                                                backendCall.context
                                            )?.accesstoken == request.token
                                        ) {
                                            Logger.d("BackendCall", "token: logout - NOT AUTH - (tries: $AUTH_TRIES)")
                                            TokenManager.clearAccessToken(backendCall.context, true)

                                            if (!backendCall.context.getBaseApplication().isCallAgent)
                                                backendCall.context.sendBroadcast(getExplicitIntent(backendCall.context, "INTENT_EXTRA_TOKEN_INVALID"))
                                        }

                                        Thread.sleep((Math.random() * 200).toLong())
                                        OnOfficeController.currentlyRefreshingToken = false

                                        call.onFailure(OnOfficeNotAuthError())
                                    } else {
                                        backendCall.loginAndRetry { backendCall.executeMultipleActionsRequest(request, callbackList) }
                                    }
                                    // Code 22 always returns, so the remaining results are not
                                    // dispatched here; a resend covers every action again.
                                    return
                                }
                                101 -> {
                                    FirebaseCrashlytics.getInstance().log("unknown action ($id)")
                                    call.onFailure(OnOfficeUnknownActionError())
                                }
                                156 -> {
                                    FirebaseCrashlytics.getInstance().log("access violation ($id)")
                                    call.onFailure(OnOfficeAccessViolationError())
                                }
                                // The failure is delivered before logout runs, and the loop then
                                // continues with the next result.
                                106 -> {
                                    // service error that also logs the user out
                                    call.onFailure(OnOfficeServiceError(results.status))
                                    backendCall.logout()
                                }
                                else -> {
                                    FirebaseCrashlytics.getInstance()
                                        .log("error: " + (results.status.message ?: "no message") + " ($id)")
                                    call.onFailure(OnOfficeServiceError(results.status))
                                }
                            }
                        }

                        // Runs only if the loop finished without returning; an empty results array
                        // fails every callback with the HTTP code and the top-level status.
                        if (genericResponse.response.results.isEmpty()) {
                            for (call in callbackList) {
                                FirebaseCrashlytics.getInstance()
                                    .log("results empty: " + genericResponse.status.message + " ($id)")

                                call.callback?.onFailure(OnOfficeBackendError(response.code(), genericResponse.status))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from parsing, conversion or a callback all end here, and every
                    // callback is failed with a Status built from the exception message.
                    Logger.e("BackendCall", "Error handling backend response: " + e.message)
                    FirebaseCrashlytics.getInstance().log("exception: " + (e.message ?: "no message") + " ($id)")
                    for (call in callbackList) {
                        call.callback?.onFailure(OnOfficeBackendError(response.code(), Status(0, 0, e.message ?: "")))
                    }
                }
            }
            else -> for (call in callbackList) {
                // Non-2xx status: each callback gets one log line and one backend error with a
                // null status.
                FirebaseCrashlytics.getInstance().log("response: " + response.code() + " ($id)")

                call.callback?.onFailure(OnOfficeBackendError(response.code(), null))
            }
        }
    }
}
