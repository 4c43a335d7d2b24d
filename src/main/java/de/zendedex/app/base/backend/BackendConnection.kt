/*
 * Builds a Retrofit endpoint for one backend URL, which is either given directly or composed from
 * the saved endpoint and path settings. The OkHttp client resolves hosts through BackendDns and
 * allows 60 seconds for reads and writes. The shared GSON instance converts request and response
 * bodies.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.Constants
import de.zendedex.app.base.tools.SharedPref
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit endpoint for one backend URL. The URL is read from the endpoint and path settings when
 * the connection is built; build a new connection after changing them.
 */
class BackendConnection(val url: String) {

    /**
     * Composes the URL from the settings at construction time only.
     */
    constructor(context: Context) : this(getBackendUrl(context))

    val endpoint: OnOfficeEndpoint

    init {
        val client = OkHttpClient.Builder()
            .dns(BackendDns())
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        // Retrofit gets only the scheme, host and port, because the path is replaced by "/", so
        // the path in url does not prefix endpoint calls.
        endpoint = Retrofit.Builder()
            .baseUrl(url.toHttpUrl().newBuilder().encodedPath("/").build())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .build()
            .create(OnOfficeEndpoint::class.java)
    }

    companion object {
        /**
         * Composes the URL as Constants.DEFAULT_BACKEND_URL is composed from the default endpoint
         * and path. An endpoint without a scheme gets "https://", or "http://" when it names a port
         * (a local server such as "host:8089").
         */
        @JvmStatic
        fun getBackendUrl(context: Context): String {
            val prefs = SharedPref.get(context)
            // A blank or missing endpoint falls back to the default. A saved empty path is kept as
            // it is and yields a URL ending in "/".
            val endpoint = prefs.getString(Constants.SHARED_PREF_BACKEND_ENDPOINT, null)
                ?.takeIf { it.isNotBlank() } ?: Constants.DEFAULT_BACKEND_ENDPOINT
            val path = prefs.getString(Constants.SHARED_PREF_BACKEND_PATH, null)
                ?: Constants.DEFAULT_BACKEND_PATH
            return composeUrl(endpoint, path)
        }

        @JvmStatic
        fun composeUrl(endpoint: String, path: String): String {
            // Surrounding spaces and trailing slashes are stripped, so "host/" and "host" compose
            // the same way.
            val host = endpoint.trim().trimEnd('/')
            val base = when {
                host.contains("://") -> host
                host.substringAfterLast(':', "").let { it.isNotEmpty() && it.all(Char::isDigit) } -> "http://$host"
                else -> "https://$host"
            }
            val cleanPath = path.trim().trimStart('/')
            return if (cleanPath.isEmpty()) "$base/" else "$base/$cleanPath"
        }
    }
}
