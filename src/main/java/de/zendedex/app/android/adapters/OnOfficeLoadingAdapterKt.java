package de.zendedex.app.android.adapters;


public final class OnOfficeLoadingAdapterKt {
    private static final int TYPE_LOAD_MORE = 404;
}
