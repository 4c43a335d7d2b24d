package de.zendedex.app.android.adapters;


public final class OnOfficeAdapterKt {
    private static final int TYPE_BUTTON = 306;
    private static final int TYPE_EMPTY = 303;
    private static final int TYPE_HEADER_DATE = 301;
    private static final int TYPE_HEADER_TEXT = 302;
    private static final int TYPE_HEADER_TEXT_SECONDARY = 304;
    private static final int TYPE_HEADER_TEXT_SECONDARY_SMALL = 305;
    private static final int TYPE_LOADING_INDICATOR = 307;
}
