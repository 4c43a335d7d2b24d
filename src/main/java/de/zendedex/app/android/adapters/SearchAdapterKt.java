package de.zendedex.app.android.adapters;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0003"}, d2 = {"TYPE_SEARCH_ENTRY_ESTATE", "", "TYPE_SEARCH_ENTRY_ADDRESS", "app_prodRelease"})
public final class SearchAdapterKt {
    public static final int TYPE_SEARCH_ENTRY_ADDRESS = 503;
    public static final int TYPE_SEARCH_ENTRY_ESTATE = 502;
}
