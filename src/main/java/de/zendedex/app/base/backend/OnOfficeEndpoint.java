/*
 * Retrofit interface with one call that POSTs a MultiBackendRequest as the body to a URL supplied
 * by the caller.
 */
package de.zendedex.app.base.backend;

import de.zendedex.app.base.backend.models.MultiBackendRequest;

import kotlin.Metadata;

import retrofit2.Call;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OnOfficeEndpoint {
    /**
     * The response is typed only as Object.
     */
    @POST
    @Headers({"content-type: application/json; charset=utf-8", "Connection: close"})
    @NotNull
    Call<Object> multiActionRequest(@Url @NotNull String url, @Body @NotNull MultiBackendRequest body);
}
