/*
 * Handles auth broadcasts by action suffix. A logout clears the stored token, a login stores a
 * parsed token with customer and username, and a token request makes TokenManager send out the
 * current token. Login and logout then reset the repository's held user through dropUser, which
 * keeps the held user when the same username logs in again. Any exception is logged and swallowed.
 */
package de.zendedex.app.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.zendedex.app.android.OnOfficeApplicationKt;
import de.zendedex.app.android.repository.GeneralRepository;
import de.zendedex.app.base.backend.models.AccessToken;
import de.zendedex.app.base.backend.models.AccessTokenKt;
import de.zendedex.app.base.model.User;
import de.zendedex.app.base.tools.Logger;
import de.zendedex.app.base.tools.TokenManager;

import org.jetbrains.annotations.Nullable;

/**
 * AuthReceiver
 * Receives login, logout and token request broadcasts
 */
public final class AuthReceiver extends BroadcastReceiver {
	/**
	 * On receiving a token broadcast
	 *
	 * @param context Context
	 * @param intent  Intent
	 */
	@Override
	public void onReceive(@Nullable Context context, @Nullable Intent intent) {
		// There is nothing to act on without both, so the broadcast is ignored.
		if (context == null || intent == null) {
			return;
		}
		Logger.d("AuthReceiver","received token broadcast: " + intent.getAction());
		try {
			//LOGOUT
			if (intent.getAction() != null && intent.getAction().endsWith(".action.logged.out")) {
				TokenManager.INSTANCE.clearAccessToken(context, false);
				dropUser(context, null);
				return;
			}
			//LOGIN
			if (intent.getAction() != null && intent.getAction().endsWith(".action.logged.in")) {
				String json = intent.getStringExtra("extra.token.json");
				// A missing extra or a null parse result falls to the else branch and is handled
				// exactly like a logout.
				AccessToken accessToken = (json != null ? AccessTokenKt.toAccessToken(json) : null);
				if (accessToken != null) {
					TokenManager.INSTANCE.setAccessToken(accessToken, intent.getStringExtra("extra.customer"), intent.getStringExtra("extra.username"), context, false);
					// Reads the name back from TokenManager rather than using the raw extra.
					dropUser(context, TokenManager.INSTANCE.getUserName(context));
				} else {
					TokenManager.INSTANCE.clearAccessToken(context, false);
					dropUser(context, null);
				}
				return;
			}
			//TOKEN REQ
			if (intent.getAction() != null && intent.getAction().endsWith(".action.request.token")) {
				TokenManager.INSTANCE.notifyToken(context);
			}
		} catch (Exception ex) {
			Logger.d("AuthReceiver","error: " + ex.getMessage());
		}
	}

	/**
	 * Drops the held user when the session ended or changed hands, and loads the new one.
	 */
	private static void dropUser(Context context, @Nullable String username) {
		GeneralRepository repository = OnOfficeApplicationKt.getOnOfficeApplication(context).getGeneralRepository();
		User held = repository.getCurrentUser().getValue();
		// The match ignores case, so it keeps the held user: a held "ADMIN" and an incoming
		// "admin" return here with no refresh.
		if (held != null && username != null && username.equalsIgnoreCase(held.getUsername())) return;
		repository.getCurrentUser().postValue(null);
		// Only a login with a username triggers a reload; a logout leaves the user null.
		if (username != null) repository.refreshUserList();
	}
}
