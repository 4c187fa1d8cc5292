package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/** When an ad request may not be sent. */
public class NetworkUtils {

    /**
     * True with no connected network, or when Data Saver restricts the app's background data on a
     * metered network.
     */
    public static boolean isRestrictedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && cm.isActiveNetworkMetered()
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /**
     * True on a test device of a test lab, or while a monkey drives the UI: ads there would count
     * as invalid traffic.
     */
    public static boolean isTestEnvironment(Context context) {
        String testLab = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
        return "true".equals(testLab) || ActivityManager.isUserAMonkey();
    }
}
