/*
 * Tells every target in RECEIVERS about auth state by sending each one an explicit broadcast.
 * There are three messages: a request for a token, a login that carries the token and optional
 * identity extras, and a logout with no extras. Every action string starts with the host
 * application's applicationId, so the actions belong to this app.
 */
package de.zendedex.app.base.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.backend.models.toJson
import de.zendedex.app.base.model.toJson
import de.zendedex.app.getBaseApplication
import de.zendedex.app.base.tools.TokenManagerKt.RECEIVERS

object AuthStateBarker {

    /**
     * Barking at all for an auth-token.
     */
    fun requestAuthToken(context: Context) {
        for (target in RECEIVERS) {
            // If applicationId were "a.b", the action would be "a.b.action.request.token", the
            // same for every target.
            val action = getBaseApplication(context).applicationId + ".action.request.token"
            Logger.d("TokenManager", "requesting new auth token -> $action - $target")
            val intent = Intent(action)
            // ComponentName takes the package from component and the class from receiver, so only
            // that one receiver gets this intent.
            intent.component = ComponentName(target.component, target.receiver)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Barking at all for a given auth-token
     *
     * @see RECEIVERS
     */
    fun sendLoggedIn(context: Context, token: AccessToken, customer: String?, user: String?) {

        for (target in RECEIVERS) {

            val action = getBaseApplication(context).applicationId + ".action.logged.in"
            Logger.d("TokenManager", "sending token - login/update state -> $target")
            val intent = Intent(action)
            intent.component = ComponentName(target.component, target.receiver)

            intent.putExtra("extra.token.json", token.toJson())

            // The login is read from shared preferences again for each target; when none is
            // stored, the credentials extra is left out.
            val login = DefaultSharedPref.getLogin(context)
            if (login != null) intent.putExtra("extra.credentials.json", login.toJson())
            // Null user or customer values are skipped, so receivers see the key as absent.
            if (user != null) intent.putExtra("extra.username", user)
            if (customer != null) intent.putExtra("extra.customer", customer)

            context.sendBroadcast(intent)
        }
    }

    /**
     * Barks at all without token. called when doing logout.
     */
    fun sendLoggedOut(context: Context) {
        for (target in RECEIVERS) {
            val action = getBaseApplication(context).applicationId + ".action.logged.out"
            Logger.d("TokenManager", "sending token - logout state -> $action - $target")
            val intent = Intent(action)
            intent.component = ComponentName(target.component, target.receiver)
            context.sendBroadcast(intent)
        }
    }

}
