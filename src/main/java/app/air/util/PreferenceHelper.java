/*
 * Thin wrapper over one SharedPreferences file named after the package. The first call with a
 * usable context opens that file and caches it in a static field. Every later call reuses it,
 * whatever context is passed.
 */
package app.air.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static SharedPreferences prefs;

    public static int getInt(Context context, String key, int defValue) {
        // A null context or key returns 0 here rather than defValue; the other methods return
        // false in that case.
        if(context == null || key == null) {
            return 0;
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if(context == null || key == null) {
            return false;
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        if(context == null || key == null) {
            return false;
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        // commit writes synchronously and returns whether the write succeeded, so a caller on the
        // main thread waits on the disk.
        return edit.commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if(context == null || key == null) {
            return false;
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }
}
