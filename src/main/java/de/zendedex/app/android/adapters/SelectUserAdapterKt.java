package de.zendedex.app.android.adapters;


public final class SelectUserAdapterKt {
    private static final int TYPE_GROUP = 504;
    private static final int TYPE_NO_SELECTION = 505;
    private static final int TYPE_USER = 503;
}
