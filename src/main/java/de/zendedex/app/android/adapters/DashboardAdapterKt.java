package de.zendedex.app.android.adapters;


public final class DashboardAdapterKt {
    private static final int TYPE_APPOINTMENT = 403;
    private static final int TYPE_CHECKED_IN_HEADER = 405;
    private static final int TYPE_NO_APPOINTMENT = 402;
}
