/*
 * Holds string keys for the generic web view fragment; only the detail-view extra is public, so
 * other classes can read just that one.
 */
package de.zendedex.app.android.fragments.web;


import org.jetbrains.annotations.NotNull;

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
