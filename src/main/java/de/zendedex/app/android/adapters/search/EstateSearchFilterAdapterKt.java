/*
 * Two private item-type constants, 500 for static filter items and 501 for individual ones, keep
 * the two kinds distinct.
 */
package de.zendedex.app.android.adapters.search;


public final class EstateSearchFilterAdapterKt {
    private static final int TYPE_INDIVIDUAL_FILTER_ITEM = 501;
    private static final int TYPE_STATIC_FILTER_ITEM = 500;
}
