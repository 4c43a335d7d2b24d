/*
 * Holds one private long constant, PROGRESS_BAR_DELAY, with the value 2000.
 */
package de.zendedex.app.android.views;


public final class DelayedProgressLayoutKt {
    private static final long PROGRESS_BAR_DELAY = 2000;
}
