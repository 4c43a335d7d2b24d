/*
 * Keeps the backend's push registration in step with the Firebase token, tracked in shared
 * preferences by the stored token and a registered flag. init must run first. refreshToken fetches
 * the token, and register sends it unless it is unchanged and already registered; register stores
 * both on success and clears the flag on failure. unregister and unregisterAction both get the
 * token through registeredToken, which clears the flag before anything is sent.
 */
package de.zendedex.app.base.tools

import android.annotation.SuppressLint
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.ACTION_DO
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_REGISTER_PUSH
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.RegisterPushClientParameter

/**
 * Registers this device's push token with the backend (resource registerdeviceforpush), and
 * unregisters it when the session ends.
 */
@SuppressLint("StaticFieldLeak")
object PushManager {

    private const val TAG = "PushManager"

    /**
     * Only the application context is stored, so the static field holds no activity.
     */
    private var context: Context? = null

    /**
     * Called once by the application; keeps the application context.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Registers the current token unless it is already registered; force registers it anyway.
     * Nothing happens while nobody is signed in.
     */
    fun refreshToken(force: Boolean) {
        // Before init nothing happens, and a failed token fetch is ignored because only a success
        // listener is added.
        val context = context ?: return
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            if (token != null) register(context, token, force)
        }
    }

    private fun register(context: Context, token: String, force: Boolean) {
        val prefs = SharedPref.get(context)
        val registered = prefs.getBoolean(Constants.SHARED_PREF_FIREBASE_TOKEN_REGISTERED, false)
        // Skips when not forced, the flag is set and the stored token matches; a new token or
        // force registers again.
        if (!force && registered && prefs.getString(Constants.SHARED_PREF_FIREBASE_TOKEN, null) == token) return
        // When TokenManager gives no access token, nothing is sent and nothing is stored.
        if (TokenManager.getAccessToken(context)?.accesstoken.isNullOrEmpty()) return

        RegisterPushClient(context, token, false).execute(object : BackendCallback<Any, Any> {
            override fun onResponse(records: List<Record<Any, Any>>?) {
                Logger.d(TAG, "push token registered")
                // Token and flag are stored only on success, so later refreshes compare against
                // the last registered token.
                prefs.edit()
                    .putString(Constants.SHARED_PREF_FIREBASE_TOKEN, token)
                    .putBoolean(Constants.SHARED_PREF_FIREBASE_TOKEN_REGISTERED, true)
                    .apply()
            }

            override fun onFailure(error: OnOfficeError) {
                Logger.e(TAG, "push token not registered: ${error.message}")
                // Clearing the flag makes the next refreshToken try again, even with the same
                // token.
                prefs.edit().putBoolean(Constants.SHARED_PREF_FIREBASE_TOKEN_REGISTERED, false).apply()
            }
        })
    }

    /**
     * Unregisters the registered token while the session's token still signs the call, then runs
     * onDone (at once when none is registered).
     */
    fun unregister(context: Context, onDone: () -> Unit) {
        // With no registered token, onDone runs at once; otherwise it runs after the request,
        // whether that succeeds or fails.
        val token = registeredToken(context) ?: return onDone()
        RegisterPushClient(context, token, true).execute(object : BackendCallback<Any, Any> {
            override fun onResponse(records: List<Record<Any, Any>>?) = onDone()
            override fun onFailure(error: OnOfficeError) = onDone()
        })
    }

    /**
     * The action that unregisters the registered token, for a request sent as the session ends;
     * null when none is registered.
     */
    fun unregisterAction(context: Context): MultiAction? =
        registeredToken(context)?.let { RegisterPushClient(context, it, true).getAction().single() }

    /**
     * The registered token, which counts as unregistered from now on.
     */
    private fun registeredToken(context: Context): String? {
        val prefs = SharedPref.get(context)
        if (!prefs.getBoolean(Constants.SHARED_PREF_FIREBASE_TOKEN_REGISTERED, false)) return null
        // The flag is cleared before any request, so a failed unregister is not retried and a
        // second call finds no token. A set flag without a stored token returns null.
        prefs.edit().putBoolean(Constants.SHARED_PREF_FIREBASE_TOKEN_REGISTERED, false).apply()
        return prefs.getString(Constants.SHARED_PREF_FIREBASE_TOKEN, null)
    }

    private class RegisterPushClient(context: Context, private val pushId: String, private val unsubscribe: Boolean) :
        GenericBackendRequest<Any, Any>(Any::class.java, Any::class.java, context) {
        /**
         * A single action carrying the token and the unsubscribe choice; unregisterAction relies
         * on there being exactly one, since single throws otherwise.
         */
        override fun getAction(): List<MultiAction> = listOf(
            MultiAction(
                actionId = ACTION_DO,
                resourceType = RESOURCE_TYPE_REGISTER_PUSH,
                parameters = RegisterPushClientParameter(pushId, unsubscribe)
            )
        )
    }
}
