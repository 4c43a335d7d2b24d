// Stand-in for the crash reporting service (Firebase Crashlytics), which needs a Firebase project
// this build does not have. It writes what the app reports to the log, with only the members the
// app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final String TAG = "Crashlytics";

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * Firebase Crashlytics would upload this as a non-fatal report; here it only reaches logcat.
     */
    public void recordException(Throwable throwable) {
        Log.w(TAG, "recorded", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public void setCustomKey(String key, boolean value) {
        Log.i(TAG, key + "=" + value);
    }
}
