package de.zendedex.app.base.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * One default-configured Gson, created on first use and shared by both conversions.
 */
private val LOGIN_DATA_GSON: Gson by lazy {
    GsonBuilder().create()
}

/**
 * Converts [LoginData] to [String]
 */
fun LoginData.toJson(): String {
    return LOGIN_DATA_GSON.toJson(this)
}

/**
 * Converts [String] to [LoginData]
 */
fun String.toLoginData(): LoginData? {
    // Gson returns null for an empty string and throws JsonSyntaxException on malformed JSON.
    return LOGIN_DATA_GSON.fromJson(this, LoginData::class.java)
}
