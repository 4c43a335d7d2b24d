// Stand-in for the push service (Firebase Cloud Messaging), which is not available to this build.
// It hands out a device token made up once per process, with only the members PushManager calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = "standin-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // Done at once; FCM's task awaits registration and can fail.
        return Tasks.forResult(token);
    }
}
