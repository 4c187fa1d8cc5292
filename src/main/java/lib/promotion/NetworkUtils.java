package lib.promotion;

import android.content.Context;

import net.fenvaro.android.xmlparser.ads.AdHelper;

public class NetworkUtils {

    /** Whether the remove-ads purchase went through. */
    public static boolean isAdsRemoved(Context context) {
        return AdHelper.isAdsRemoved(context);
    }
}
