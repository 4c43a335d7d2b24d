package de.zendedex.app.android.adapters;


public final class EmailSearchAdapterKt {
    private static final int TYPE_EMAIL_ADDRESS = 9999;
    private static final int TYPE_EMAIL_EMPTY = 9998;
}
