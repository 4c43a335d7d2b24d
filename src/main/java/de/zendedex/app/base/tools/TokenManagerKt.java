/*
 * Holds RECEIVERS, a package-private list of two Target entries built once in the static
 * initializer from the private class-name constants, so only code in this package can read it.
 */
package de.zendedex.app.base.tools;

import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

import kotlin.Metadata;

public final class TokenManagerKt {
    @NonNull
    private static final String RECEIVER_CLASS_APP = "de.zendedex.app.android.receivers.AuthReceiver";
    @NonNull
    private static final String RECEIVER_CLASS_CALLAGENT = "de.zendedex.app.callagent.receivers.AuthReceiver";
    @NonNull
    private static final String TAG = "TokenManager";
    @NonNull
    static final List<Target> RECEIVERS;

    // Auth receivers of the call agent app and the main app
    static {
        // Each Target pairs a package-style name with an AuthReceiver class name, and the call
        // agent entry comes first in the list.
        RECEIVERS = CollectionsKt.listOf(new Target[]{
                new Target("de.zendedex.app.android.callagent", RECEIVER_CLASS_CALLAGENT),
                new Target("de.zendedex.app.android", RECEIVER_CLASS_APP)
        });
    }
}
