package support.app.base.tools.rate;

import android.app.Activity;

import support.app.base.tools.NetworkUtils;

public class RateHelper {

    /** Opens the app's own page in the store, where it can be rated. */
    public static void rateApp(Activity activity) {
        NetworkUtils.openStorePage(activity, activity.getPackageName());
    }
}
