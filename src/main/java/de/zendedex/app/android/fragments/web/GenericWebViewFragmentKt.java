package de.zendedex.app.android.fragments.web;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"STATE_LAST_OPENED_URL", "", "EXTRA_WEB_VIEW_BUNDlE", "TAG", "EXTRA_IS_DETAIL_VIEW", "app_prodRelease"})
public final class GenericWebViewFragmentKt {
    @NotNull
    private static final String TAG = "GenericWebViewFragment";
    @NotNull
    private static final String STATE_LAST_OPENED_URL = "STATE_LAST_OPENED_URL";
    @NotNull
    private static final String EXTRA_WEB_VIEW_BUNDlE = "extra.webview.bundle";
    @NotNull
    public static final String EXTRA_IS_DETAIL_VIEW = "extra.is.detail.view";
}
