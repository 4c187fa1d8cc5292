// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not served by the registry): writes what it is given to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Records exceptions by logging them under the tag "FirebaseCrashlytics". Nothing is uploaded. */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recordException", throwable);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i(TAG, "setCrashlyticsCollectionEnabled: " + enabled);
    }
}
