/*
 * Adds helpers to AccessToken: two checks that return isValid or isRefreshValid and log how many
 * seconds remain or have passed since expiry, plus JSON conversion both ways through one shared
 * Gson that handles Joda LocalDate fields.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.typeadapters.LocalDateDeserializer
import de.zendedex.app.base.backend.typeadapters.LocalDateSerializer
import de.zendedex.app.base.tools.Logger

import org.joda.time.LocalDate

private const val TAG = "AccessToken"

/**
 * Built on first use and shared by toAccessToken and toJson, so both directions use the same
 * LocalDate adapters.
 */
private val ACCESS_TOKEN_GSON: Gson by lazy {
    GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, LocalDateDeserializer())
            .registerTypeAdapter(LocalDate::class.java, LocalDateSerializer())
            .create()
}

fun AccessToken.isAuthTokenValid(): Boolean {
    return if (isValid()) { //Authtoken still valid
        // Remaining time is created plus validity minus now, in milliseconds, divided by 1000; for
        // example 90,500 ms left logs 90, since Long division truncates.
        Logger.d(TAG,
                "token: Authtoken is valid for the next " + ((getCreated()
                        + Constants.TOKEN_TIME_VALID.toLong() - System.currentTimeMillis()) / 1000)
                        + " seconds")
        true
    } else {
        // This is the reverse of the branch above: now minus expiry, so the log shows how many
        // whole seconds ago the token ran out.
        Logger.d(TAG, "token: Authtoken Expired before " + (System.currentTimeMillis() - (getCreated() + Constants.TOKEN_TIME_VALID.toLong())) / 1000 + " seconds")
        false
    }
}

fun AccessToken.isRefreshTokenValid(): Boolean {
    return if (isRefreshValid()) { //Refreshtoken still valid
        Logger.d(TAG,
                "Refreshtoken is valid for the next " + (getCreated()
                        + Constants.REFRESH_TOKEN_TIME_VALID.toLong() - System.currentTimeMillis()) / 1000
                        + " seconds")
        true
    } else {
        Logger.d(TAG, "Refreshtoken Expired before " + (System.currentTimeMillis() - (getCreated() + Constants.REFRESH_TOKEN_TIME_VALID.toLong())) / 1000 + " seconds")
        false
    }
}

fun String.toAccessToken(): AccessToken? {
    return ACCESS_TOKEN_GSON.fromJson<AccessToken>(this, AccessToken::class.java)
}

fun AccessToken.toJson(): String {
    return ACCESS_TOKEN_GSON.toJson(this)
}
