package de.zendedex.app.android.adapters.email;

import kotlin.Metadata;

import androidx.annotation.NonNull;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0006X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007"}, d2 = {"TYPE_EMAIL_LIST", "", "TYPE_EMAIL_SEARCH_ON_SERVER", "TYPE_EMAIL_LOADING_FROM_SERVER", "TYPE_EMAIL_NO_DATA_FOUND", "TAG", "", "app_prodRelease"})
public final class EmailListAdapterKt {
    @NonNull
    private static final String TAG = "EmailListAdapter";
    private static final int TYPE_EMAIL_LIST = 2345;
    private static final int TYPE_EMAIL_LOADING_FROM_SERVER = 2347;
    private static final int TYPE_EMAIL_NO_DATA_FOUND = 2348;
    private static final int TYPE_EMAIL_SEARCH_ON_SERVER = 2346;
}
