/*
 * Keeps the current AccessToken in memory and mirrors it as JSON in SharedPref, along with the
 * customer and user name. Reads go through getAccessToken, which loads the stored JSON only when
 * nothing is cached or a reload is requested. setAccessToken and clearAccessToken update the cache
 * and storage together under the object's lock, and with notify they announce the change through
 * AuthStateBarker.
 */
package de.zendedex.app.base.tools

import android.content.Context
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.backend.models.toAccessToken
import de.zendedex.app.base.backend.models.toJson

/**
 * Holds the signed-in session: the access token (stored as JSON), customer and user name. Setting
 * or clearing with notify = true tells the companion app (AuthStateBarker); calls coming from the
 * companion pass false so nothing is sent back.
 */
object TokenManager {

    /**
     * A null here means either not loaded yet or no session, so a null cache always leads to
     * another read from storage.
     */
    private var accessToken: AccessToken? = null

    fun getAccessToken(context: Context): AccessToken? = getAccessToken(context, false)

    /**
     * With reload = true the token is read again from storage, where another request may have
     * stored a newer one.
     */
    @Synchronized
    fun getAccessToken(context: Context, reload: Boolean): AccessToken? {
        if (accessToken == null || reload) {
            accessToken = try {
                SharedPref.get(context).getString(Constants.SHARED_PREF_TOKEN, null)?.toAccessToken()
            } catch (e: Exception) {
                Logger.e("TokenManager", "unable to read token: ${e.message}")
                null
            }
        }
        return accessToken
    }

    @Synchronized
    fun setAccessToken(token: AccessToken, customer: String?, username: String?, context: Context, notify: Boolean) {
        accessToken = token
        val editor = SharedPref.get(context).edit()
            .putString(Constants.SHARED_PREF_TOKEN, token.toJson())
        // A null customer or username keeps the previously stored value instead of removing it.
        if (customer != null) editor.putString(Constants.SHARED_PREF_CUSTOMER, customer)
        if (username != null) editor.putString(Constants.SHARED_PREF_USER_NAME, username)
        editor.apply()
        Logger.d("TokenManager", "token stored")
        // apply has already updated the in-memory preferences, so getCustomer and getUserName
        // return the values just written.
        if (notify) AuthStateBarker.sendLoggedIn(context, token, getCustomer(context), getUserName(context))
    }

    @Synchronized
    fun clearAccessToken(context: Context, notify: Boolean) {
        accessToken = null
        // Only the token is removed, and the customer and user name stay stored.
        SharedPref.get(context).edit()
            .remove(Constants.SHARED_PREF_TOKEN)
            .apply()
        Logger.d("TokenManager", "token cleared")
        if (notify) AuthStateBarker.sendLoggedOut(context)
    }

    /**
     * Answers a token request of the companion app with the current session, if there is one.
     */
    fun notifyToken(context: Context) {
        val token = getAccessToken(context) ?: return
        AuthStateBarker.sendLoggedIn(context, token, getCustomer(context), getUserName(context))
    }

    fun getCustomer(context: Context): String? = SharedPref.get(context).getString(Constants.SHARED_PREF_CUSTOMER, null)

    fun getUserName(context: Context): String? = SharedPref.get(context).getString(Constants.SHARED_PREF_USER_NAME, null)

    fun getUserId(context: Context): Int = SharedPref.getUserId(context)
}
