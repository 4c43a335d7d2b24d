package de.zendedex.app.base.activites;

import kotlin.Metadata;

@Metadata(d1 = { "\0\n\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\"\u001a\u0010\0\u001a\u00020\u0001X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0002\u0010\u0003\"\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0006" }, d2 = { "NO_INTERNET_NOTIFICATION_DISMISSED", "", "getNO_INTERNET_NOTIFICATION_DISMISSED", "()Z", "setNO_INTERNET_NOTIFICATION_DISMISSED", "(Z)V", "base_prodRelease" }, k = 2, mv = { 2, 0, 0 }, xi = 48)


public final class BaseActivityKt {

    private static boolean NO_INTERNET_NOTIFICATION_DISMISSED;

    public static final boolean getNO_INTERNET_NOTIFICATION_DISMISSED() {
        return NO_INTERNET_NOTIFICATION_DISMISSED;
    }

    public static final void setNO_INTERNET_NOTIFICATION_DISMISSED(boolean dismissed) {
        NO_INTERNET_NOTIFICATION_DISMISSED = dismissed;
    }
}
