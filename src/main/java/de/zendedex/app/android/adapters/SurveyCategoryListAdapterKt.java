package de.zendedex.app.android.adapters;


public final class SurveyCategoryListAdapterKt {
    private static final int TYPE_CATEGORY_ITEM = 9999;
}
