package de.zendedex.app.android.adapters;


public final class MessengerOverviewAdapterKt {
    private static final int TYPE_USER = 601;
}
