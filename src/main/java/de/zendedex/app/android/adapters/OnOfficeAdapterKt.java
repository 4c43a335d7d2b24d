package de.zendedex.app.android.adapters;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u0007\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\b"}, d2 = {"TYPE_HEADER_DATE", "", "TYPE_HEADER_TEXT", "TYPE_EMPTY", "TYPE_HEADER_TEXT_SECONDARY", "TYPE_HEADER_TEXT_SECONDARY_SMALL", "TYPE_LOADING_INDICATOR", "TYPE_BUTTON", "app_prodRelease"})
public final class OnOfficeAdapterKt {
    private static final int TYPE_BUTTON = 306;
    private static final int TYPE_EMPTY = 303;
    private static final int TYPE_HEADER_DATE = 301;
    private static final int TYPE_HEADER_TEXT = 302;
    private static final int TYPE_HEADER_TEXT_SECONDARY = 304;
    private static final int TYPE_HEADER_TEXT_SECONDARY_SMALL = 305;
    private static final int TYPE_LOADING_INDICATOR = 307;
}
