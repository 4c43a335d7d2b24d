package de.zendedex.app.base.tools;

import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\u0014\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u0014\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005X\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\u0007"}, d2 = {"TAG", "", "RECEIVER_CLASS_CALLAGENT", "RECEIVER_CLASS_APP", "RECEIVERS", "", "Lde/zendedex/app/base/tools/Target;", "base_prodRelease"}, k = 2, mv = {2, 0, 0}, xi = 48)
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
        RECEIVERS = CollectionsKt.listOf(new Target[]{
                new Target("de.zendedex.app.android.callagent", RECEIVER_CLASS_CALLAGENT),
                new Target("de.zendedex.app.android", RECEIVER_CLASS_APP)
        });
    }
}
