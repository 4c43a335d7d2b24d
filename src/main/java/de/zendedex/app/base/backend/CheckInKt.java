/*
 * Declares only a private string constant named TAG, and nothing else.
 */
package de.zendedex.app.base.backend;


import org.jetbrains.annotations.NotNull;


public final class CheckInKt {

    @NotNull
    private static final String TAG = "CheckIn";
}
