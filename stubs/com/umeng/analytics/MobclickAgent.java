// Stand-in for Umeng analytics' MobclickAgent (not served by the registry): writes what it is given to the Android log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Analytics calls, logged under the tag "MobclickAgent". Nothing is uploaded. */
public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, "onEvent: " + eventId + " " + attributes);
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "reportError", error);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume: " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause: " + context);
    }
}
