package de.zendedex.app.android.adapters;


public final class SearchAdapterKt {
    public static final int TYPE_SEARCH_ENTRY_ADDRESS = 503;
    public static final int TYPE_SEARCH_ENTRY_ESTATE = 502;
}
