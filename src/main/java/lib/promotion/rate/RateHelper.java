package lib.promotion.rate;

import android.app.Activity;

import support.app.base.tools.NetworkUtils;

public class RateHelper {

    /** Opens the app's own page in the store, where it can be rated. */
    public static void show(Activity activity) {
        NetworkUtils.openStorePage(activity, activity.getPackageName());
    }
}
