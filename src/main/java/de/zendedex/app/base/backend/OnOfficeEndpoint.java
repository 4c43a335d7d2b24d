package de.zendedex.app.base.backend;

import de.zendedex.app.base.backend.models.MultiBackendRequest;

import kotlin.Metadata;

import retrofit2.Call;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

@Metadata(d1 = { "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J)\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00010\u00062\b\b\u0001\u0010\u0003\u001a\u00020\u00022\b\b\u0001\u0010\u0005\u001a\u00020\u0004H'\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lde/zendedex/app/base/backend/OnOfficeEndpoint;", "", "", "url", "Lde/zendedex/app/base/backend/models/MultiBackendRequest;", "body", "Lretrofit2/b;", "multiActionRequest", "(Ljava/lang/String;Lde/zendedex/app/base/backend/models/MultiBackendRequest;)Lretrofit2/b;", "base_prodRelease"}, k = 1, mv = {2, 0, 0})
public interface OnOfficeEndpoint {
    @POST
    @Headers({"content-type: application/json; charset=utf-8", "Connection: close"})
    @NotNull
    Call<Object> multiActionRequest(@Url @NotNull String url, @Body @NotNull MultiBackendRequest body);
}
