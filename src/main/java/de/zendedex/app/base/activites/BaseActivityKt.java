/*
 * Holds one process-wide static boolean flag, which other code reads and writes through static
 * accessors.
 */
package de.zendedex.app.base.activites;




public final class BaseActivityKt {

    /**
     * Defaults to false until the setter runs.
     */
    private static boolean NO_INTERNET_NOTIFICATION_DISMISSED;

    public static final boolean getNO_INTERNET_NOTIFICATION_DISMISSED() {
        return NO_INTERNET_NOTIFICATION_DISMISSED;
    }

    public static final void setNO_INTERNET_NOTIFICATION_DISMISSED(boolean dismissed) {
        NO_INTERNET_NOTIFICATION_DISMISSED = dismissed;
    }
}
