package de.zendedex.app.android.adapters;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u0003\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0004"}, d2 = {"TYPE_NO_APPOINTMENT", "", "TYPE_APPOINTMENT", "TYPE_CHECKED_IN_HEADER", "app_prodRelease"})
public final class DashboardAdapterKt {
    private static final int TYPE_APPOINTMENT = 403;
    private static final int TYPE_CHECKED_IN_HEADER = 405;
    private static final int TYPE_NO_APPOINTMENT = 402;
}
