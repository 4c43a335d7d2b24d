/*
 * Holds a private log tag equal to the literal AuthReceiver passes to Logger.
 */
package de.zendedex.app.android.receivers;


import org.jetbrains.annotations.NotNull;

public final class AuthReceiverKt {
    @NotNull
    private static final String TAG = "AuthReceiver";
}
